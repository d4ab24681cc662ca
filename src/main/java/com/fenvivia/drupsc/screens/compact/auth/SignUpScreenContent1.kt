/*
 * Renders SignUpScreen with a NavHostController remembered here and a SubmitDetailsViewModel from
 * the nearest ViewModelStoreOwner.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.SubmitDetailsViewModel

@Composable
fun SignUpScreenContent1() {
    val navController = rememberNavController()
    // Repeated calls under the same owner return the same instance, so its state outlives
    // recomposition.
    val submitDetailsViewModel: SubmitDetailsViewModel = viewModel()
    SignUpScreen(navController, submitDetailsViewModel)
}
