/*
 * Slides the incoming screen in from the right over 200 ms only when the previous screen's route
 * is MOCK_TEST_INSTRUCTION; any other origin gets null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object MockTestInstructionEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {

       // The match is on the plain route string, so a destination whose route carries arguments
       // would need its full pattern written here to match.
       return  if (animatedContentTransitionScope.initialState.destination.route == "MOCK_TEST_INSTRUCTION") {
            animatedContentTransitionScope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            null
        }

    }

}
