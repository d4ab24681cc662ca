/*
 * Sends the previous-click event only when the index captured at construction is above zero, so on
 * the first question (index 0) a call does nothing.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class CompactPreviousIfNotFirst(private val currentQuestion: Int, private val viewModel: QuizViewModel) : () -> Unit{
    override fun invoke() {
        if (currentQuestion > 0) {
            viewModel.onEvent(QuizScreenEvents.onPreviousClick)
        }
    }

}
