/*
 * Draws a dashed horizontal separator along the top edge of the area the draw scope covers, in the
 * theme's yellow-gray color.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.fenvivia.drupsc.ui.theme.yellowGray40

internal object NavigationDashedLine : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) {
        drawScope.run {
            // The line runs at y = 0 from x = 0 to the full width, with dashes of 10 pixels on and
            // 10 off.
            drawLine(
                color = yellowGray40,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f))
            )
        }
    }

}
