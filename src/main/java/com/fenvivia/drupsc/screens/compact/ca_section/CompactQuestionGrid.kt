/*
 * Fills a lazy grid with one question button per question. Each button shows its position counting
 * from one and jumps to its zero-based index when clicked.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.compose.foundation.lazy.grid.LazyGridScope

import com.fenvivia.drupsc.components.QuestionButton
import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.viewmodels.QuizViewModel

internal class CompactQuestionGrid(private val viewModel: QuizViewModel, private val dailyCAQuizScreenState: QuizScreenState) :  (LazyGridScope) -> Unit {
    override operator fun invoke(LazyVerticalGrid: LazyGridScope) {
        // The item count comes from totalQuestion, while the answered and attempted flags are read
        // from the screen state at each index below it, so those lists must cover every such
        // index.
        LazyVerticalGrid.items(viewModel.totalQuestion) { index ->
            QuestionButton(index + 1, CompactQuestionClick(viewModel, index), dailyCAQuizScreenState.isAnsweredList[index], dailyCAQuizScreenState.isAttemptedList[index])
        }
    }

}
