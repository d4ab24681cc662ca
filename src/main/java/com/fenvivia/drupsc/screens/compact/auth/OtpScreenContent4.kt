/*
 * Renders OtpScreen with a NavHostController created here, and it passes no view model argument.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun OtpScreenContent4() {
    val navController = rememberNavController()
    OtpScreen(navController)

}
