/*
 * Returns a 200 ms ease-in-out slide out to the right for content leaving toward the profile page,
 * and null for any other target. Its result is the same as ProfileExitTransition for every input.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object ProfileExitTransitionAgain : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // The test is exact string equality, so a route such as "PROFILE_DETAILS" does not match.
        if (scope.targetState.destination.route == "PROFILE") {
            return scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        }
        return null
    }

}
