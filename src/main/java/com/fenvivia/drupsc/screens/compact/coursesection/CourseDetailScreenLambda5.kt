/*
 * Supplies row content for a "Reviews" heading: a bold, underlined 20sp label followed by a
 * forward arrow, both coloured black. As a RowScope extension it can only run inside a Row-based
 * slot, which places the label and arrow side by side.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.ui.theme.black

internal val courseDetailScreenLambda5: @Composable RowScope.() -> Unit = @Composable {
    // Using copy keeps the other headlineMedium settings, such as font family and line height, and
    // overrides only size, weight and underline.
    LabelText(
        text = "Reviews",
        color = black,
        style = MaterialTheme.typography.headlineMedium.copy(
            fontSize = 20.sp, fontWeight = FontWeight.Black,
            textDecoration = TextDecoration.Underline
        )
    )

    // The auto-mirrored arrow flips in right-to-left layouts, so it still points toward the end of
    // the row.
    Icon(Icons.AutoMirrored.Default.ArrowForwardIos, "arrow forward", tint = black)
}
