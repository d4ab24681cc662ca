/*
 * Handles a text edit by first storing the new value in the shared question state, then passing
 * the same value on to the caller's callback.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableState

class AskQuestionCardValueChange(
    private val onValueChange: (String) -> Unit,
    private val questionState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        questionState.value = value
        onValueChange(value)
    }
}
