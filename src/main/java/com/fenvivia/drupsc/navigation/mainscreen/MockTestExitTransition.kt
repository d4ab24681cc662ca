/*
 * Slides the leaving screen out to the right over 200 ms when navigation is heading to MOCK_TEST,
 * and returns null for any other target.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object MockTestExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {

       // targetState is the entry about to be shown; the 200 ms EaseInOut tween is the same spec
       // the other slide transitions in this package use, so a slide out and its paired slide in
       // stay in step.
       return  if (animatedContentTransitionScope.targetState.destination.route == "MOCK_TEST") {
            animatedContentTransitionScope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(200, easing = EaseInOut)
            )
        } else {
            null
        }
    }

}
