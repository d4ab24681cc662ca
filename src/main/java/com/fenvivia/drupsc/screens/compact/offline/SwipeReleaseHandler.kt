/*
 * Runs when a swipe ends and settles the offsetX Animatable. Past the negative delete threshold it
 * animates out to -300; otherwise it animates back to 0.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeReleaseHandler(private val offsetX: Animatable<Float, AnimationVector1D>,
                          private val deleteThreshold : Float,
                          private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // deleteThreshold is used as a positive distance. With 100, an offset of -150 slides out,
        // while -80 or any positive offset returns to 0.
        if (offsetX.value < -deleteThreshold) {
            // Animate to delete
            scope.launch {
                offsetX.animateTo(
                    targetValue = -300f
                )
            }
        } else {
            // Reset to original position
            scope.launch {
                offsetX.animateTo(0f)
            }
        }
    }
}
