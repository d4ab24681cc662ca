/*
 * Wraps a text field's inner content so a grey "Type your Question" hint is composed whenever the
 * shared question state is empty. The state is read during composition, so typing the first
 * character removes the hint.
 */
package com.fenvivia.drupsc.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenvivia.drupsc.ui.theme.greyWhite

class AskQuestionCardFieldContent(
    private val questionState: MutableState<String>
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(textFieldContent: @Composable () -> Unit) {
        // Placeholder shown while the question is empty
        if (questionState.value.isEmpty()) {
            SubHeadingText(
                text = "Type your Question",
                color = greyWhite,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Called whether or not the hint shows, so the field itself is always composed.
        textFieldContent()
    }
}
