/*
 * Holds a composable lambda that shows ProfileScreen with its own remembered NavController.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

val profileScreenLambda12: (@Composable() () -> Unit) = @Composable {
    ProfileScreen(navController = rememberNavController())
}
