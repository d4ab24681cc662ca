/*
 * Shows the attempt summary's accuracy rate as one card in a lazy grid of mock-test results.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.fenvivia.drupsc.data.model.TestSeriesResultResponse

class AccuracyRateItem(
    private val resultScreenState: State<TestSeriesResultResponse.AttemptSummaryData>
) {

    @Composable
    operator fun invoke(it: LazyGridItemScope) {

        // Reading resultScreenState.value inside the composable makes the card recompose whenever
        // the summary state is replaced.
        FinalCardComposable(
            title = "Accuracy Rate",
            value = resultScreenState.value.accuracyRate.toString(),
            perText = "per",
            color = Color.Red,
            backgroundColor = Color(0xFFFFE5E5)
        )
    }
}
