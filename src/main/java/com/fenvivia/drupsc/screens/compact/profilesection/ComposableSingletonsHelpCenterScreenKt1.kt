/*
 * Holds a composable lambda that renders HelpCenterScreen with a NavController remembered inside
 * the lambda.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

val helpCenterScreenLambda1: (@Composable() () -> Unit) = @Composable {
    HelpCenterScreen(navController = rememberNavController())
}
