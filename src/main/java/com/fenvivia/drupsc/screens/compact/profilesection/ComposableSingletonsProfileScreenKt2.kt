/*
 * Holds a composable lambda that renders ProfileScreen with a NavController remembered inside the
 * lambda.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

val profileScreenLambda10: (@Composable() () -> Unit) = @Composable {
    ProfileScreen(navController = rememberNavController())
}
