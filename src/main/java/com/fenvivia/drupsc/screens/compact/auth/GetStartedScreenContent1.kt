/*
 * Renders GetStartedScreen, handing it a NavHostController that this composable creates and
 * remembers itself.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun GetStartedScreenContent1() {
    val navController = rememberNavController()
    GetStartedScreen(navController)
}
