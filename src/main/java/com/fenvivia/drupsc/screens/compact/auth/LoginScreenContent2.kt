/*
 * Renders LoginScreen, giving it a NavHostController that this composable creates and remembers
 * itself.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun LoginScreenContent2() {
    val navController = rememberNavController()
    LoginScreen(navController)
}
