/*
 * Supplies the exit animation used when navigation heads to a module page. The outgoing content
 * slides off toward the right over 200 ms with ease-in-out easing. For any other target it returns
 * null and gives no animation.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object ModuleExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // route holds the registered pattern, not the filled-in path, so a move to module 7 still
        // compares equal to "MODULE/{id}".
        if (scope.targetState.destination.route == "MODULE/{id}") {
            return scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        }
        return null
    }

}
