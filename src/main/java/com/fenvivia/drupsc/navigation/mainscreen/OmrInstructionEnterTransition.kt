/*
 * Slides the incoming screen in from the right over 200 ms when the screen being left is the OMR
 * sheet instructions destination, and returns null otherwise.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object OmrInstructionEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {

        // destination.route holds the registered pattern with the {testId} placeholder, not the
        // filled-in value, so this one string matches every test id. For example, leaving
        // OMR_SHEET_INSTRUCTIONS/42 still matches.
        return if (animatedContentTransitionScope.initialState.destination.route == "OMR_SHEET_INSTRUCTIONS/{testId}") {
            animatedContentTransitionScope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            null
        }

    }

}
