/*
 * Shows the count of wrong answers from the attempt summary as a card in the mock-test result
 * grid.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.fenvivia.drupsc.data.model.TestSeriesResultResponse

class WrongAnswersItem(
    private val resultScreenState: State<TestSeriesResultResponse.AttemptSummaryData>
) {

    @Composable
    operator fun invoke(it: LazyGridItemScope) {

        // An empty unit label is passed, so only the number is supplied; the value follows the
        // summary state on recomposition.
        FinalCardComposable(
            title = "Wrong Answers",
            value = resultScreenState.value.wrongAnswers.toString(),
            perText = "",
            color = Color.Gray,
            backgroundColor = Color(0xFFE5FFEB)
        )
    }
}
