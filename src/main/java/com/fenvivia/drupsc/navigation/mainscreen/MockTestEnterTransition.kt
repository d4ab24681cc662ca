/*
 * Slides the incoming screen in from the right edge over 200 ms, but only when the screen being
 * left is MOCK_TEST, and returns null for any other origin.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object MockTestEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // initialState is the entry being navigated away from, not the one appearing, so this
        // check is on where navigation came from.
        return if (animatedContentTransitionScope.initialState.destination.route == "MOCK_TEST") {
            animatedContentTransitionScope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            // Null defers to the enter transition defined on the host or the parent graph.
            null
        }
    }
}
