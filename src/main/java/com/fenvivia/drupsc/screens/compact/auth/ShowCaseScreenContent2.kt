/*
 * Renders CompactShowCase with a NavHostController created and remembered locally, not taken from
 * a caller.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun ShowCaseScreenContent2() {
    val navController = rememberNavController()
    CompactShowCase(navController)
}
