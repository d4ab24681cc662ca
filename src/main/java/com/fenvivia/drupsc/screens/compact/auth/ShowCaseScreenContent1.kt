/*
 * Renders CompactShowCase, giving it a NavHostController that this composable creates and
 * remembers itself.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun ShowCaseScreenContent1() {
    val navController = rememberNavController()
    CompactShowCase(navController)
}
