package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Click delegate for the previous button. Steps back to the prior
 * question only when [currentQuestion] is past the first index; otherwise
 * the tap does nothing.
 */
internal class PreviousIfNotFirstAction(
    private val currentQuestion: Int,
    private val viewModel: QuizViewModel,
) : () -> Unit {
    override fun invoke() {
        // currentQuestion is a snapshot taken at construction; at index 0 the tap sends nothing.
        if (currentQuestion > 0) {
            viewModel.onEvent(QuizScreenEvents.onPreviousClick)
        }
    }
}
