/*
 * Turns an option selection into a quiz event: each call wraps the chosen option in
 * onConfirmOption and passes it to the view model.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class CompactConfirmOption(private val viewModel: QuizViewModel) : (DailyCurrentAffairsResponse.Option) -> Unit{
    override fun invoke(option: DailyCurrentAffairsResponse.Option) {
        viewModel.onEvent(QuizScreenEvents.onConfirmOption(option))
    }

}
