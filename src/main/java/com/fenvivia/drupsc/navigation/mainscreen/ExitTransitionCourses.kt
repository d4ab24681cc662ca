/*
 * Chooses the exit animation for the outgoing screen from the route it is heading to. Toward
 * COURSES it slides down, and toward COURSE_DETAIL/{id} it slides left, both over 200 ms with
 * EaseInOut.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object ExitTransitionCourses : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition?{
            override fun invoke(
                scope: AnimatedContentTransitionScope<NavBackStackEntry>
            ): ExitTransition? {

                        var animation: ExitTransition? = null

                        // targetState is the destination entry. These directions reverse
                        // EnterTransitionCourses, which slides up when coming from COURSES and
                        // right when coming from COURSE_DETAIL/{id}. Any other target returns
                        // null.
                        when (scope.targetState.destination.route) {
                            "COURSES" -> {
                                animation = scope.slideOutOfContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Down,
                                    tween(200,easing = EaseInOut)
                                )
                            }
                            "COURSE_DETAIL/{id}" -> {
                                animation = scope.slideOutOfContainer(
                                    AnimatedContentTransitionScope.SlideDirection.Left,
                                    tween(200,easing = EaseInOut)
                                )
                            }
                        }
                        return animation
            }

}
