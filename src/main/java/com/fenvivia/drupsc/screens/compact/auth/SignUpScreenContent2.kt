/*
 * Renders SignUpScreen, passing a locally remembered NavHostController and a
 * SubmitDetailsViewModel obtained through viewModel().
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.SubmitDetailsViewModel

@Composable
fun SignUpScreenContent2() {
    val navController = rememberNavController()
    // The instance is held by the nearest ViewModelStoreOwner, so recompositions reuse it instead
    // of creating another.
    val submitDetailsViewModel: SubmitDetailsViewModel = viewModel()
    SignUpScreen(navController, submitDetailsViewModel)
}
