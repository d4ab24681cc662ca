/*
 * Resolves a QuizViewModel from the current ViewModelStoreOwner and shows DailyQuestionScreen with
 * it and a newly remembered nav controller.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.QuizViewModel

@Composable
fun DailyQuestionScreenWithViewModel() {
    // Creates and remembers a new controller here rather than receiving one from a caller.
    val controller = rememberNavController()
    // Throws an IllegalStateException with this message when no owner is present in composition.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
    // Owners with a default factory supply their creation extras; any other owner falls back to
    // empty extras.
    val extras = if (owner is HasDefaultViewModelProviderFactory){owner.defaultViewModelCreationExtras}else{CreationExtras.Empty}
    // Scoped to the owner, so recompositions get back the same QuizViewModel instance.
    val quizViewModel: QuizViewModel = viewModel(viewModelStoreOwner = owner,extras = extras)
    DailyQuestionScreen(controller,quizViewModel)
}
