package com.fenvivia.drupsc.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween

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
