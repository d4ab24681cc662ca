/*
 * Gives the exit animation when navigation moves to a video list: outgoing content slides right
 * for 200 ms with ease-in-out easing. All other targets get null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object VideoListExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // The compared value is the route pattern, not the path with the id filled in, so a list
        // for any id matches.
        if (scope.targetState.destination.route == "VIDEO_LIST/{id}") {
            return scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        }
        return null
    }

}
