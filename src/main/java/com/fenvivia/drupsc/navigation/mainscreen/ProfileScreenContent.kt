/*
 * Renders ProfileScreen with the stored navigation controller, through an invoke whose
 * AnimatedContentScope receiver and NavBackStackEntry argument fit a navigation destination's
 * content lambda.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.compact.profilesection.ProfileScreen

internal class ProfileScreenContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        ProfileScreen(navController)
    }
}
