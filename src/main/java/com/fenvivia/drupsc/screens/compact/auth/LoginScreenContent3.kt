/*
 * Renders LoginScreen with a locally remembered NavHostController rather than one from an
 * enclosing host.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun LoginScreenContent3() {
    val navController = rememberNavController()
    LoginScreen(navController)
}
