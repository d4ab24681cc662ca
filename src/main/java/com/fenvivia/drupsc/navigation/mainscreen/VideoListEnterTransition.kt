/*
 * Picks the enter animation from the route being left. Coming from a video list, new content
 * slides in toward the left over 200 ms. Any other origin is written to the debug log under the
 * tag "NAVIGATION" and gets null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import android.util.Log
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object VideoListEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // This compares the pattern, so video lists for every id match this one string.
        if (scope.initialState.destination.route == "VIDEO_LIST/{id}") {
            return scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            // Log.d needs a non-null message, so a destination without a route is logged as an
            // empty string.
            Log.d("NAVIGATION", scope.initialState.destination.route ?: "")

        }
        return null

    }
}
