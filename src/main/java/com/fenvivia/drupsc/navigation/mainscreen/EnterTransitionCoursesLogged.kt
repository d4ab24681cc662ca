/*
 * Picks the same enter animations as EnterTransitionCourses: a 200 ms EaseInOut slide up when
 * coming from COURSES and a slide right when coming from COURSE_DETAIL/{id}. For any other source
 * route it also logs that route under the NAVIGATION tag.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import android.util.Log

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object EnterTransitionCoursesLogged : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition? {
        var animation: EnterTransition? = null

        // Matches on the route template of the entry being left, not on the filled-in path.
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
            else ->{
                val log = scope.initialState.destination.route
                Log.d("NAVIGATION",log ?: "")
            }
        }
        return animation
    }
}
