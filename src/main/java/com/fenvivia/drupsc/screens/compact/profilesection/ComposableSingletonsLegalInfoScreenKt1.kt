/*
 * Holds a composable lambda that renders LegalInfoScreen with its own remembered NavController.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

val legalInfoScreenLambda1: (@Composable() () -> Unit) = @Composable {
    LegalInfoScreen(navController = rememberNavController())
}
