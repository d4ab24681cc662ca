package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.medium.GetStartedScreenTablet
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.viewmodels.AuthViewModel

/**
 * The first screen of the auth graph: the feature showcase on phones, the tablet card on wider
 * windows and on phones without network, where it also leads to the downloads. Both go on to LOGIN.
 */
@Composable
fun GetStartedScreen(navController: NavHostController, viewModel: AuthViewModel = viewModel()) {
    val context = LocalContext.current
    val isNetworkAvailable = remember { viewModel.isNetworkAvailable(context) }
    when {
        rememberWindowSizeClass() == WindowSizeClass.Compact && isNetworkAvailable -> ShowCaseScreen(navController)
        else -> GetStartedScreenTablet(navController)
    }
}
