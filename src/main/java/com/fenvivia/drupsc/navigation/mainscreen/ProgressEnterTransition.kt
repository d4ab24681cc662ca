/*
 * Enter transition for a destination: when the previous route is PROGRESS, the new screen slides
 * in leftward over 200 ms with ease-in-out. Otherwise it returns null, so the NavHost default
 * applies.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

val ProgressEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?) =
    {
        if (initialState.destination.route == "PROGRESS") {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else null
    }
