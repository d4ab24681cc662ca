package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import androidx.navigation.NavHostController

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Click delegate for the forward button. Steps forward through the
 * quiz; on the last question it opens the submit dialog
 * (testing mode) or navigates straight to the results screen (review mode).
 */
internal class ForwardOrSubmitAction(
    private val currentQuestion: Int,
    private val totalQuestions: Int,
    private val viewModel: QuizViewModel,
    private val isTestingMode: Boolean,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The last index is totalQuestions - 1. For example, with 10 questions, indices 0–8 step
        // forward and index 9 submits or navigates.
        if (currentQuestion < totalQuestions - 1) {
            viewModel.onEvent(QuizScreenEvents.onForwardClick)
        } else if (isTestingMode) {
            viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog)
        } else {
            // Review mode skips the dialog; the route string must match a destination in the nav
            // graph.
            navController.navigate("MOCK_TEST_RESULT")
        }
    }
}
