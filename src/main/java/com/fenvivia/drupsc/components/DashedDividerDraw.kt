/*
 * Draws a horizontal dashed line in yellowGray40 across the full width of the canvas, along its
 * top edge.
 */
package com.fenvivia.drupsc.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.fenvivia.drupsc.ui.theme.yellowGray40

internal object DashedDividerDraw: (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val start = Offset(0f, 0f)
        val end = Offset(canvas.size.width, 0f)
        // Pattern is 10f drawn then 10f skipped, in pixels, so a 100-pixel-wide canvas shows five
        // dashes.
        canvas.drawLine(
            color = yellowGray40,
            start = start,
            end = end,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
        )
    }
}
