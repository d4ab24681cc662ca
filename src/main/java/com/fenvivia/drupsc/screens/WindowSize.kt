/*
 * Buckets the current configuration's screen width in dp into a WindowSizeClass.
 */
package com.fenvivia.drupsc.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun rememberWindowSizeClass(): WindowSizeClass {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Checks run in order, so 700 dp fails the first test and gives Medium, while 840 dp or more
    // gives Expanded.
    return when {
        screenWidthDp < 600 -> WindowSizeClass.Compact
        screenWidthDp < 840 -> WindowSizeClass.Medium
        else -> WindowSizeClass.Expanded
    }
}
