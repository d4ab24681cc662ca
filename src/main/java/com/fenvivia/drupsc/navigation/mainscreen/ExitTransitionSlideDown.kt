/*
 * Unconditionally slides the outgoing screen down out of its container over 200 ms with EaseInOut,
 * whatever the target route. Unlike the other exit objects, its return type is non-null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object ExitTransitionSlideDown: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition{
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): ExitTransition {

        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Down,
            tween(
                200,
                easing = EaseInOut
            )
        )
        
    }
}
