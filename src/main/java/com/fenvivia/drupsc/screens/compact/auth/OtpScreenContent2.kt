/*
 * Renders OtpScreen with only a locally remembered NavHostController, passing no view model here.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun OtpScreenContent2() {
    val navController = rememberNavController()
    OtpScreen(navController)

}
