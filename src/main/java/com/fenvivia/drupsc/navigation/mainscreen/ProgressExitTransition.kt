/*
 * Exit transition for a destination: when the next route is PROGRESS, the current screen slides
 * out rightward over 200 ms with ease-in-out. Otherwise it returns null, so the NavHost default
 * applies.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

val ProgressExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) =
    {
        if (targetState.destination.route == "PROGRESS") {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else null
    }
