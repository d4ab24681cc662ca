package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Click delegate for a single question button in the question grid.
 * Triggers the ViewModel's question-click event for the tapped [index].
 */
internal class QuestionClickAction(
    private val viewModel: QuizViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // index is zero-based, the grid item index; the button label shows index + 1.
        viewModel.onEvent(QuizScreenEvents.onQuestionClick(index))
    }
}
