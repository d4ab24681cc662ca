package com.fenvivia.drupsc.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

fun scaleIntoContainer(
    direction: ScaleTransitionDirection = ScaleTransitionDirection.INWARDS,
    initialScale: Float = if (direction == ScaleTransitionDirection.OUTWARDS) 0.9f else 1.1f
): EnterTransition {
    // The scale and fade both wait 90 ms, then run 220 ms, so they finish together at 310 ms.
    return scaleIn(
        animationSpec = tween(
            durationMillis = 220, delayMillis = 90
        ),
        initialScale = initialScale
    ) + fadeIn(
        animationSpec = tween(220, delayMillis = 90)
    )
}

fun scaleOutOfContainer(
    direction: ScaleTransitionDirection = ScaleTransitionDirection.OUTWARDS,
    targetScale: Float = if (direction == ScaleTransitionDirection.INWARDS) 0.9f else 1.1f
): ExitTransition {
    return scaleOut(
        animationSpec = tween(
            durationMillis = 220, delayMillis = 90
        ),
        targetScale = targetScale
    ) + fadeOut(
        animationSpec = tween(delayMillis = 90)
    )
}

/**
 * Directions for slideTransition, named as the nav graph's transitions name them.
 */
enum class NavDirection(val towards: AnimatedContentTransitionScope.SlideDirection) {
    Left(AnimatedContentTransitionScope.SlideDirection.Left),
    Right(AnimatedContentTransitionScope.SlideDirection.Right),
    Up(AnimatedContentTransitionScope.SlideDirection.Up),
    Down(AnimatedContentTransitionScope.SlideDirection.Down)
}

// The three speeds the nav graph uses; short matches the 200 ms slides of the transition objects.
fun <T> shortAnimationSpec(): FiniteAnimationSpec<T> = tween(200, easing = EaseInOut)

fun <T> mediumAnimationSpec(): FiniteAnimationSpec<T> = tween(300, easing = EaseInOut)

fun <T> longAnimationSpec(): FiniteAnimationSpec<T> = tween(500, easing = EaseInOut)

/**
 * Slides the container toward [direction]. T is the type the transition lambda expects: in an
 * enterTransition the screen slides in, in an exitTransition it slides out.
 */
inline fun <reified T : Any> AnimatedContentTransitionScope<NavBackStackEntry>.slideTransition(
    direction: NavDirection,
    animationSpec: FiniteAnimationSpec<IntOffset> = shortAnimationSpec()
): T = (if (T::class == EnterTransition::class) slideIntoContainer(direction.towards, animationSpec)
else slideOutOfContainer(direction.towards, animationSpec)) as T

// Without a spec these use the 220 ms, 90 ms delayed timing of the scale transitions above.
fun fadeInTransition(animationSpec: FiniteAnimationSpec<Float> = tween(220, delayMillis = 90)): EnterTransition =
    fadeIn(animationSpec)

fun fadeOutTransition(animationSpec: FiniteAnimationSpec<Float> = tween(220, delayMillis = 90)): ExitTransition =
    fadeOut(animationSpec)

fun scaleInTransition(
    initialScale: Float,
    animationSpec: FiniteAnimationSpec<Float> = tween(220, delayMillis = 90)
): EnterTransition = scaleIn(animationSpec, initialScale) + fadeIn(animationSpec)

fun scaleOutTransition(
    targetScale: Float,
    animationSpec: FiniteAnimationSpec<Float> = tween(220, delayMillis = 90)
): ExitTransition = scaleOut(animationSpec, targetScale) + fadeOut(animationSpec)
