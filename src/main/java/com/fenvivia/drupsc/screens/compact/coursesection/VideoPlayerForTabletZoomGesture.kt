/*
 * Transform-gesture callback that multiplies the current scale by the pinch zoom factor, but only
 * while not zoomed. Centroid, pan and rotation are ignored.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import kotlin.ranges.coerceIn

private class VideoPlayerForTabletZoomGesture(
    private val isZoomedState: MutableState<Boolean>,
    private val scaleState: MutableFloatState,
) : Function4<Offset, Offset, Float, Float, Unit> {
  override fun invoke(
    centroid: Offset,
    pan: Offset,
    zoom: Float,
    rotation: Float,
  ) {
    if (!isZoomedState.value) {
      // The result is held between 1 and 1.25. For example, scale 1.2 times zoom 1.1 gives 1.32,
      // which clamps to 1.25.
      scaleState.floatValue = (scaleState.floatValue * zoom).coerceIn(minimumValue = 1.0f, maximumValue = 1.25f)
    }
  }
}
