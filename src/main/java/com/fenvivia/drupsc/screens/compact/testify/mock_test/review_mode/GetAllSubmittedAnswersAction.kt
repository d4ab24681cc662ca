package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Fetches all submitted answers for the given [attemptId].
 */
internal class GetAllSubmittedAnswersAction(
    private val viewModel: QuizViewModel,
    private val attemptId: String,
) : () -> Unit {
    override fun invoke() {
        // attemptId is fixed at construction, so every invoke refetches the same attempt.
        viewModel.getAllSubmittedAnswers(attemptId)
    }
}
