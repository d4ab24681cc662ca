/*
 * Serves as a transform-gesture callback that multiplies the current scale by each pinch's zoom
 * factor, ignoring centroid, pan and rotation.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ZoomGestureHandler(
    private val isZoomedDelegate: MutableState<Boolean>,
    private val scaleDelegate: MutableFloatState
    ) : (Offset, Offset, Float, Float) -> Unit {

    override fun invoke(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float
    ) {
        // Pinch scaling only applies while not zoomed, clamped to 1x..1.25x
        if (!isZoomedDelegate.value) {
            // With a scale of 1.1 and a zoom of 1.2, the product 1.32 is clamped to 1.25. With a
            // zoom of 0.5, the product 0.55 is clamped to 1.
            scaleDelegate.floatValue = (scaleDelegate.floatValue * zoom).coerceIn(1f, 1.25f)
        }
    }
}
