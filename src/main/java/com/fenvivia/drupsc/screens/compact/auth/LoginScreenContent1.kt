/*
 * Renders LoginScreen with a NavHostController created and remembered here, not passed in by a
 * caller.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun LoginScreenContent1() {
    val navController = rememberNavController()
    LoginScreen(navController)
}
