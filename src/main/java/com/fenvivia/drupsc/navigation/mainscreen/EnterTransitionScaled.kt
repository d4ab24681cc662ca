/*
 * Selects an enter animation keyed on the route being left. Arriving from HOME or COURSES, the
 * screen grows out of its top-right corner over 700 ms. From PROGRESS/{id} it slides in to the
 * right, and from PROFILE to the left, each slide taking 200 ms with EaseInOut. Any other source
 * yields null.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavBackStackEntry

object EnterTransitionScaled : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition? {
        var animation: EnterTransition? = null
        // Pivot fractions (1, 0) put the scale origin at the top-right corner, and both scale
        // branches share it.
        val transformOrigin = TransformOrigin(1f,0f)
        when (scope.initialState.destination.route) {
            "HOME" ->{
                // initialScale 0 starts the screen at zero size, so it expands to full size over
                // the 700 ms.
                animation = scaleIn(
                    initialScale = 0f,
                    animationSpec = tween(durationMillis = 700),
                    transformOrigin = transformOrigin
                )}
            "COURSES" ->{
                animation = scaleIn(
                    initialScale = 0f,
                    animationSpec = tween(durationMillis = 700),
                    transformOrigin = transformOrigin
                )}
            "PROGRESS/{id}" ->{
                animation = scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(200,easing = EaseInOut)
                )}
            "PROFILE" ->{
                animation = scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200,easing = EaseInOut)
                )}


        }
        return animation
    }
}
