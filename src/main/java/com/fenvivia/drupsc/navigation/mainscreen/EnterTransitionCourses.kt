/*
 * Chooses the enter animation for a screen from the route of the screen being left, packaged as a
 * function object that takes the transition scope and may return null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object EnterTransitionCourses : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition? {
        var animation: EnterTransition? = null
        // initialState is the entry being navigated away from, and its route is the template
        // string, so "COURSE_DETAIL/{id}" matches every id. Any other source route leaves
        // animation null, which hands the choice back to the caller.
        when (scope.initialState.destination.route) {
            "COURSES" -> {
                animation = scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    tween(200,easing = EaseInOut)
                )
            }
            "COURSE_DETAIL/{id}" -> {
                animation = scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(200,easing = EaseInOut)
                )
            }

        }
        return animation
    }
}
