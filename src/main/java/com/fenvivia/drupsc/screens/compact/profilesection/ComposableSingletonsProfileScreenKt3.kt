/*
 * Holds a composable lambda rendering ProfileScreen, passing it a NavController from
 * rememberNavController.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

val profileScreenLambda11: (@Composable() () -> Unit) = @Composable {
    ProfileScreen(navController = rememberNavController())
}
