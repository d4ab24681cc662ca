package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Click delegate for a selectable option.
 * Forwards the option to the ViewModel's confirm-option event.
 */
internal class ConfirmOptionAction(
    private val viewModel: QuizViewModel,
) : (DailyCurrentAffairsResponse.Option) -> Unit {
    /**
     * One instance serves every option; the tapped option arrives as the argument instead of being
     * captured.
     */
    override fun invoke(option: DailyCurrentAffairsResponse.Option) {
        viewModel.onEvent(QuizScreenEvents.onConfirmOption(option))
    }
}
