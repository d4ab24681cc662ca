/*
 * Slides the leaving screen out to the right over 200 ms when navigation is heading to
 * OMR_SHEET_RESULT, and returns null for any other target.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object OmrResultExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {

       // Only an exact match on OMR_SHEET_RESULT starts the slide. A result route that carried
       // arguments in its pattern would fall through to null.
       return  if (animatedContentTransitionScope.targetState.destination.route == "OMR_SHEET_RESULT") {
            animatedContentTransitionScope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            null
        }
    }

}
