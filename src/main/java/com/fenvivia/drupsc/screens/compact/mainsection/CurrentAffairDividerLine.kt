/*
 * Draws a dashed horizontal divider along the top edge of the area it is handed, usable wherever a
 * DrawScope lambda is accepted.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.fenvivia.drupsc.ui.theme.yellowGray40

object CurrentAffairDividerLine : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The y stays 0 so the line spans the full width at the top, with dashes of 10 px on and
        // 10 px off.
        canvas.drawLine(
            color = yellowGray40,
            start = Offset(0f, 0f),
            end = Offset(canvas.size.width, 0f),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
        )
    }
}
