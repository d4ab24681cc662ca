/*
 * Renders GetStartedScreen, passing a NavHostController that this composable creates and keeps
 * across recompositions.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun GetStartedScreenContent3() {
    val navController = rememberNavController()
    GetStartedScreen(navController)
}
