/*
 * Draws one numbered question button for a lazy grid cell. It is built once with a shared click
 * handler, status lists, testing flag and view model, then invoked for each index. The view model
 * supplies the button colour.
 */
package com.fenvivia.drupsc.screens.medium

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.fenvivia.drupsc.components.QuestionsButton
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class QuestionGridItem(
    private val onQuestionClick: (Int) -> Unit,
    private val isAnsweredList: List<Boolean>,
    private val isAttemptedList: List<Boolean>,
    private val isTestingMode: Boolean,
    private val viewModel: QuizViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        QuestionsButton(
            buttonNumber = index + 1,
            onClick = { onQuestionClick(index) },
            isAnswered = isAnsweredList[index],
            isAttempted = isAttemptedList[index],
            isTestingMode = isTestingMode,
            backgroundColor = viewModel.getButtonBackgroundColor(index, isTestingMode)
        )
    }
}
