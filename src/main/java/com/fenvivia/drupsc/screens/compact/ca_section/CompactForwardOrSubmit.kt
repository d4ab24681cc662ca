/*
 * Sends either a forward event or a submit-dialog event, based on the question index and count
 * fixed at construction.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class CompactForwardOrSubmit(private val currentQuestion: Int, private val totalQuestions: Int, private val viewModel: QuizViewModel) : () -> Unit{
    override fun invoke() {
        // The index is zero-based: with 10 questions, indices 0 to 8 go forward and index 9 opens
        // the submit dialog.
        if (currentQuestion < totalQuestions - 1) {
            viewModel.onEvent(QuizScreenEvents.onForwardClick)
        } else {
            viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog)
        }
    }

}
