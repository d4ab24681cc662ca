package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.medium.GetStartedScreenTablet
import com.fenvivia.drupsc.screens.rememberWindowSizeClass

/**
 * The first screen of the auth graph: the feature showcase on phones, the tablet card on wider
 * windows. Both go on to LOGIN.
 */
@Composable
fun GetStartedScreen(navController: NavHostController) {
    when (rememberWindowSizeClass()) {
        WindowSizeClass.Compact -> ShowCaseScreen(navController)
        else -> GetStartedScreenTablet(navController)
    }
}
