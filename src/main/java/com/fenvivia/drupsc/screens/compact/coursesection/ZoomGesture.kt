/*
 * Applies pinch zoom to the shared scale only while the view is not zoomed. Centroid, pan and
 * rotation are ignored.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ZoomGesture(
    private val isZoomed: MutableState<Boolean>,
    private val scale: MutableFloatState,
) :
    (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float
    ) {
        // Example: a scale of 1.2 times a zoom of 1.1 gives 1.32, which is clamped to 1.25.
        if (isZoomed.value
                .not()
        ) scale.floatValue =
            (scale.floatValue * zoom).coerceIn(1f, 1.25f)
    }
}
