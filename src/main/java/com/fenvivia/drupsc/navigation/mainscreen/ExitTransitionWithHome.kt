/*
 * Decides how a screen exits by the route it is going to. Toward MY_COURSE, PROFILE_DETAILS,
 * LEGAL_INFO or HELP_CENTER it slides out to the left over 200 ms with EaseInOut. Toward HOME it
 * shrinks into its top-right corner over 700 ms. Other targets give null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavBackStackEntry

object ExitTransitionWithHome: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition?{
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): ExitTransition? {
        // Pivot fractions (1, 0) mark the top-right corner, matching the scale animations in the
        // other transition objects.
        val transformOrigin = TransformOrigin(1f,0f)
        var animation: ExitTransition? = null

        // Route strings must equal the target destination's route exactly. The four slide branches
        // build identical animations, so changing their direction means editing each one.
        when (scope.targetState.destination.route) {
            "MY_COURSE" -> {
                animation = scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200,easing = EaseInOut)
                )
            }
            "HOME" -> animation = scaleOut(
                targetScale = 0f,
                animationSpec = tween(durationMillis = 700),
                transformOrigin = transformOrigin
            )
            "PROFILE_DETAILS" -> {
                animation = scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200,easing = EaseInOut)
                )
            }
            "LEGAL_INFO" -> {
                animation = scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200,easing = EaseInOut)
                )
            }
            "HELP_CENTER" -> {
                animation = scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200,easing = EaseInOut)
                )
            }
        }
        return animation

    }

}
