package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import androidx.compose.foundation.lazy.grid.LazyGridScope

import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Content for the question `LazyVerticalGrid`. Sizes the grid to the
 * ViewModel's [QuizViewModel.totalQuestion] and renders a question button
 * for each item.
 */
internal class LazyVerticalGridContent(
    private val viewModel: QuizViewModel,
    private val quizScreenState: QuizScreenState,
    private val isTestingMode: Boolean,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // The count comes from totalQuestion, but each item indexes isAnsweredList and
        // isAttemptedList, so both lists need at least totalQuestion entries.
        lazyVerticalGrid.items(
            count = viewModel.totalQuestion,
            itemContent = questionGridItemContent(quizScreenState, viewModel, isTestingMode),
        )
    }
}
