/*
 * Bundles a month card's label, colors, optional font and click handler.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * Equality compares the onClick lambda by reference.
 */
data class CurrentAffair(
    val name: String,
    val onClick : () -> Unit,
    val cardBackgroundBlush: Color,
    val monthNameTextColor : Color,
    val actualMonthName: String,
    val fontFamily: FontFamily?,
)
