/*
 * Drag callback for a horizontal swipe: it consumes each pointer change and adds the drag delta to
 * the offsetX Animatable.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeDragHandler(private val scope: CoroutineScope,
                       private val offsetX: Animatable<Float, AnimationVector1D>,
): (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        scope.launch {
            // snapTo suspends, so it runs in scope; it jumps with no animation so the offset
            // follows the finger.
            offsetX.snapTo(offsetX.value + dragAmount)
        }
    }
}
