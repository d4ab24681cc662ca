package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.ui.graphics.Color

/**
 * Equality includes onClick; separately created lambdas usually differ, so equal-looking items
 * compare unequal.
 */
data class CurrentAffair(
    val title: String,
    val onClick : () -> Unit,
    val color: Color,
    val textColor : Color,
    val month: String,
)
