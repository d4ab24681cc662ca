/*
 * Renders OtpScreen, giving it just a NavHostController that this composable creates and
 * remembers.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun OtpScreenContent3() {
    val navController = rememberNavController()
    OtpScreen(navController)

}
