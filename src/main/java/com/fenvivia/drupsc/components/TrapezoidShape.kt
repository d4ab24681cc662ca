package com.fenvivia.drupsc.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

/**
 * Direction is ignored, so the slanted edge stays on the left in right-to-left layouts too.
 */
object TrapezoidShape : (Path, Size, LayoutDirection) -> Unit {
    override fun invoke(path: Path, size: Size, direction: LayoutDirection) {
        path.apply {
            // Start from top-left corner
            moveTo(0f, 0f)

            // Draw the top edge
            lineTo(size.width, 0f)

            // Draw the right edge, then the shorter bottom edge
            lineTo(size.width, size.height)
            // For a width of 200, the bottom-left corner sits at x = 30, slanting the left edge
            // inward.
            lineTo(size.width * 0.15f, size.height) // Inset the bottom-left corner by 15%

            close() // Close the path to make it a complete shape
        }
    }
}
