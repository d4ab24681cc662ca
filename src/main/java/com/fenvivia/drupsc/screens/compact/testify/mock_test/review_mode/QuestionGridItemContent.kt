package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.fenvivia.drupsc.components.QuestionsButton
import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Composable slot for each question-navigator button in the grid.
 * All per-question values (button number, answered and attempted flags,
 * background colour, click) are computed inside the body for the given index.
 */
internal fun questionGridItemContent(
    quizScreenState: QuizScreenState,
    viewModel: QuizViewModel,
    isTestingMode: Boolean,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val buttonNumber = index + 1
    val isAnswered = quizScreenState.isAnsweredList[index]
    val isAttempted = quizScreenState.isAttemptedList[index]
    val buttonBackgroundColor =
        viewModel.getButtonBackgroundColor(
            index = index,
            isTestingMode = isTestingMode,
        )
    QuestionsButton(
        buttonNumber = buttonNumber,
        onClick = QuestionClickAction(viewModel, index),
        isAnswered = isAnswered,
        isAttempted = isAttempted,
        isTestingMode = isTestingMode,
        backgroundColor = buttonBackgroundColor,
    )
}
