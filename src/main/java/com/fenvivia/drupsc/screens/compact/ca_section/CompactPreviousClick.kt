/*
 * Sends the previous-click event to the view model on each call, with no bounds check.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class CompactPreviousClick(private val viewModel: QuizViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(QuizScreenEvents.onPreviousClick)
    }

}
