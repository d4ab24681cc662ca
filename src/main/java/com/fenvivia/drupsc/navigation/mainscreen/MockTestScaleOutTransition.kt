/*
 * Shrinks the leaving screen down to nothing toward its top-right corner over 700 ms when the next
 * destination is MOCK_TEST, and returns null for any other target.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
object MockTestScaleOutTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {

        return if (animatedContentTransitionScope.targetState.destination.route == "MOCK_TEST") {
            // targetScale 0 shrinks the content away completely, and TransformOrigin(1, 0) puts
            // the pivot at the right and top edges. No easing is given, so the tween uses its
            // default FastOutSlowIn curve.
            scaleOut(
                animationSpec = tween(700),
                targetScale = 0.0f,
                transformOrigin = TransformOrigin(1.0f, 0.0f)
            )

        } else {
            null
        }

    }

}
