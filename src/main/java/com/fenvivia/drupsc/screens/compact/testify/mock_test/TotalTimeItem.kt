/*
 * Shows the total minutes spent on the attempt as a red-accented card in the result grid.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.fenvivia.drupsc.data.model.TestSeriesResultResponse

class TotalTimeItem(
    private val resultScreenState: State<TestSeriesResultResponse.AttemptSummaryData>
) {

    @Composable
    operator fun invoke(it: LazyGridItemScope) {

        // totalTimeSpentMinutes is read from state on each recomposition and paired with the "min"
        // unit label, on a fully opaque pale red background.
        FinalCardComposable(
            title = "Total Time Spent",
            value = resultScreenState.value.totalTimeSpentMinutes.toString(),
            perText = "min",
            color = Color.Red,
            backgroundColor = Color(0xFFFFE5E5)
        )
    }
}
