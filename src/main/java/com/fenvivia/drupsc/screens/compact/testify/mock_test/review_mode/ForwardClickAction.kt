package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Click delegate for the next-question arrow.
 * Notifies the ViewModel to advance to the next question.
 */
internal class ForwardClickAction(
    private val viewModel: QuizViewModel,
) : () -> Unit {
    /**
     * No last-question check here; ForwardOrSubmitAction adds the submit and results branch.
     */
    override fun invoke() {
        viewModel.onEvent(QuizScreenEvents.onForwardClick)
    }
}
