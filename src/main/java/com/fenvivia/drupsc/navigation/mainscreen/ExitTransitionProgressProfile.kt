/*
 * Picks how a screen leaves based on the route it navigates to. Toward PROFILE it slides right,
 * toward PROGRESS/{id} it slides left, and toward HOME it shrinks into its top-right corner. The
 * slides last 200 ms with EaseInOut, and the shrink lasts 700 ms.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavBackStackEntry

object ExitTransitionProgressProfile : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition?{
            override fun invoke(
                scope: AnimatedContentTransitionScope<NavBackStackEntry>
            ): ExitTransition? {

                        var animation: ExitTransition? = null
                        // Pivot (1, 0) is the top-right corner, the same origin that
                        // EnterTransitionScaled grows screens from.
                        val transformOrigin = TransformOrigin(1f,0f)
                        // Matched against route templates, so PROGRESS/{id} covers every id.
                        // Routes outside these three return null.
                        when (scope.targetState.destination.route) {
                            "PROFILE" -> {
                                animation = scope.slideOutOfContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Right,
                                    tween(200,easing = EaseInOut)
                                )
                            }
                            "HOME" ->{
                                // targetScale 0 shrinks the screen to nothing, and its 700 ms runs
                                // much longer than the 200 ms slides.
                                animation = scaleOut(
                                    targetScale = 0f,
                                    animationSpec = tween(durationMillis = 700),
                                    transformOrigin = transformOrigin
                                )}
                            "PROGRESS/{id}" -> {
                                animation = scope.slideOutOfContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Left,
                                    tween(200,easing = EaseInOut)
                                )
                            }
                        }
                        return animation
            }

}
