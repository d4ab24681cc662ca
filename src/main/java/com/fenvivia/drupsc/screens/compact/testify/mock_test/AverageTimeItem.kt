/*
 * Shows the mean seconds spent per question from the attempt summary as a card in the result grid.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.fenvivia.drupsc.data.model.TestSeriesResultResponse

class AverageTimeItem(
    private val resultScreenState: State<TestSeriesResultResponse.AttemptSummaryData>
) {

    @Composable
    operator fun invoke(it: LazyGridItemScope) {

        // The unit text is passed apart from the number, and the pale green background is fully
        // opaque because of its 0xFF alpha byte.
        FinalCardComposable(
            title = "Average Time Spent/Question",
            value = resultScreenState.value.averageTimePerQuestionSeconds.toString(),
            perText = "sec",
            color = Color.Green,
            backgroundColor = Color(0xFFE5FFEB)
        )
    }
}
