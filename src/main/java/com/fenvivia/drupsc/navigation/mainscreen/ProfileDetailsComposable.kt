/*
 * Lets the profile details screen serve as the body of a navigation destination, handing it the
 * stored navigation controller on each invocation.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.compact.profilesection.ProfileDetailScreen

class ProfileDetailsComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        ProfileDetailScreen(navController = navController)
    }
}
