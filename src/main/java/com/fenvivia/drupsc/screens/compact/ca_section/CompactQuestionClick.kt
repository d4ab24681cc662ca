/*
 * Holds one grid index, and each call sends onQuestionClick with that index to the view model.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class CompactQuestionClick(private val viewModel: QuizViewModel, private val index: Int) : () -> Unit{
    override fun invoke() {
        viewModel.onEvent(QuizScreenEvents.onQuestionClick(index))
    }

}
