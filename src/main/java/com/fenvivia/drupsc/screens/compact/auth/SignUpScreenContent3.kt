/*
 * Renders SignUpScreen with a NavHostController created here and a SubmitDetailsViewModel scoped
 * to the nearest owner.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.SubmitDetailsViewModel

@Composable
fun SignUpScreenContent3() {
    val navController = rememberNavController()
    // The same instance comes back on every recomposition while that owner is alive.
    val submitDetailsViewModel: SubmitDetailsViewModel = viewModel()
    SignUpScreen(navController, submitDetailsViewModel)
}
