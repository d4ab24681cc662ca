package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Click delegate for the previous-question arrow.
 * Notifies the ViewModel to step back to the prior question.
 */
internal class PreviousClickAction(
    private val viewModel: QuizViewModel,
) : () -> Unit {
    /**
     * No first-question guard here; PreviousIfNotFirstAction is the variant that checks the index.
     */
    override fun invoke() {
        viewModel.onEvent(QuizScreenEvents.onPreviousClick)
    }
}
