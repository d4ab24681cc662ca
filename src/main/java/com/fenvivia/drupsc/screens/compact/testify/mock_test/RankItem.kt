/*
 * Shows the user's rank from the attempt summary as a green card in the mock-test result grid.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.fenvivia.drupsc.data.model.TestSeriesResultResponse

class RankItem(
    private val resultScreenState: State<TestSeriesResultResponse.AttemptSummaryData>
) {

    @Composable
    operator fun invoke(it: LazyGridItemScope) {

        // The rank is turned into text here, with "rank" passed as the unit label beside it.
        FinalCardComposable(
            title = "Your Rank",
            value = resultScreenState.value.rank.toString(),
            perText = "rank",
            color = Color.Green,
            backgroundColor = Color(0xFFE5FFEB)
        )
    }
}
