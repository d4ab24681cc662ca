/*
 * Adapts HomeScreen2 to a destination-content invoke with an AnimatedContentScope receiver and a
 * NavBackStackEntry argument, handing it the navigation controller plus the course and resource
 * view models supplied at construction.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.compact.mainsection.HomeScreen2
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel

internal class HomeScreenContent(
    private val navController: NavHostController,
    private val getCoursesViewModel: GetCoursesViewModel,
    private val resourceViewModel: ResourceScreenViewModel
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {

        // The arguments come from constructor fields, so each recomposition reuses the same
        // instances.
        HomeScreen2(
            navController,
            getCoursesViewModel,
            resourceViewModel
        )
    }
}
