/*
 * Picks the enter animation from where navigation came from. Arriving from the profile details
 * page, the new content slides in from the right edge toward the left over 200 ms. From anywhere
 * else it returns null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object ProfileDetailsEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // initialState is the entry being left, so this tests the origin rather than the screen
        // now appearing.
        if (scope.initialState.destination.route == "PROFILE_DETAILS") {
            return scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        }
        return null
    }

}
