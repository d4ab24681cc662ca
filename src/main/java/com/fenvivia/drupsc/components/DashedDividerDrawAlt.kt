/*
 * Paints a dashed yellowGray40 line spanning the canvas width at y = 0, its top edge.
 */
package com.fenvivia.drupsc.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.fenvivia.drupsc.ui.theme.yellowGray40

internal object DashedDividerDrawAlt: (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val start = Offset(0f, 0f)
        val end = Offset(canvas.size.width, 0f)
        // Intervals of 10f on and 10f off repeat along the line, giving a 200-pixel canvas ten
        // dashes.
        canvas.drawLine(
            color = yellowGray40,
            start = start,
            end = end,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
        )
    }
}
