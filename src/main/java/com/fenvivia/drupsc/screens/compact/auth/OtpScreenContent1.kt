package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel

@Composable
fun OtpScreenContent1() {
    val navController = rememberNavController()
    // Built directly rather than via viewModel(), so no ViewModelStoreOwner holds it.
    val viewModel = SubmitOtpViewModel()
    OtpScreen(navController, viewModel)
}
