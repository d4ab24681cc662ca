/*
 * Gives the enter animation for content reached from the profile page: a 200 ms ease-in-out slide
 * inward toward the left. Every other origin gets null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object ProfileEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // Only the exact route string "PROFILE" matches, so an origin of "PROFILE_DETAILS" falls
        // through to null.
        if (scope.initialState.destination.route == "PROFILE") {
            return scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        }
        return null
    }

}
