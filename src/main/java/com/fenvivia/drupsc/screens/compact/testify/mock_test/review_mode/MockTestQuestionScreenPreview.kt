/*
 * Composes MockTestQuestionScreen with a remembered navigation controller and a QuizViewModel
 * obtained from the current ViewModelStoreOwner.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController

import com.fenvivia.drupsc.viewmodels.QuizViewModel

@Composable
@ExperimentalFoundationApi
fun MockTestQuestionScreenPreview() {
    // While that owner lives, viewModel() hands back the same QuizViewModel instance on every
    // recomposition instead of building a new one.
    MockTestQuestionScreen(
        rememberNavController(),
        viewModel<QuizViewModel>()
    )
}
