/*
 * Shows the attempt summary's attempt rate as a green-accented card in the mock-test result grid.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.fenvivia.drupsc.data.model.TestSeriesResultResponse

class AttemptRateItem(
    private val resultScreenState: State<TestSeriesResultResponse.AttemptSummaryData>
) {

    @Composable
    operator fun invoke(it: LazyGridItemScope) {

        // The value is turned into text on each recomposition, so a new summary in the state shows
        // here without rebuilding this object.
        FinalCardComposable(
            title = "Attempt Rate",
            value = resultScreenState.value.attemptRate.toString(),
            perText = "per",
            color = Color.Green,
            backgroundColor = Color(0xFFE5FFEB)
        )
    }
}
