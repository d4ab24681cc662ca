/*
 * Renders OtpScreen, passing it a NavHostController remembered here and a SubmitOtpViewModel.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel

@Composable
fun OtpScreenContent1() {
    // Created by this composable, so navigation calls from OtpScreen act on this controller and
    // not on an outer host's.
    val navController = rememberNavController()
    // Obtained through viewModel(), so the nearest ViewModelStoreOwner holds it.
    val viewModel = viewModel<SubmitOtpViewModel>()
    OtpScreen(navController, viewModel)
}
