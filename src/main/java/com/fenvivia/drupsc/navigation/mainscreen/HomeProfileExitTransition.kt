/*
 * Picks the exit animation for a screen: it slides the screen out to the right over 200 ms when
 * the destination being entered is HOME or PROFILE, and returns null for any other destination.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object HomeProfileExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // The check compares exact route strings, so a route with a path argument, such as
        // HOME/{id}, would not match and would get null.
        return if (animatedContentTransitionScope.targetState.destination.route == "HOME" || animatedContentTransitionScope.targetState.destination.route == "PROFILE") {
            animatedContentTransitionScope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            // Null leaves the choice to any exit transition set on the host or on an enclosing
            // graph.
            null
        }
    }

}
