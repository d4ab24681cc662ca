/*
 * Holds a LazyItemScope composable lambda that emits an UnderLineHeading with the text Settings.
 * It passes height 50 dp, width 120 dp, start alignment and black color. The two leading spaces
 * are part of the text passed in.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.components.UnderLineHeading

val profileScreenLambda3: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    UnderLineHeading(
        height = 50.dp,
        width = 120.dp,
        text = "  Settings",
        horizontalAlignment = Alignment.Start,
        color = Color.Black
    )
}
