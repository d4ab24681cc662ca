/*
 * Builds Material 3 color schemes from the palette and wraps content in a MaterialTheme that pairs
 * the light scheme with the app's custom typography.
 */
package com.fenvivia.drupsc.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Unlisted roles keep the Material 3 baseline defaults; only onSurface differs from the light
 * scheme (white here, black there).
 */
private val DarkColorScheme = darkColorScheme(
    primary = yellow10,
    onPrimary = black,
    primaryContainer = Yellow30,
    onPrimaryContainer = black30,
    secondary = Yellow40,
    onSecondary = yellowGray40,
    secondaryContainer = Yellow20,
    tertiary = pink10,
    tertiaryContainer = Purple10,
    onTertiaryContainer = yellowGray40,
    onSurface = white,



    )

private val LightColorScheme = lightColorScheme(
    primary = yellow10,
    onPrimary = black,
    primaryContainer = Yellow30,
    onPrimaryContainer = black30,
    secondary = Yellow40,
    onSecondary = yellowGray40,
    secondaryContainer = Yellow20,
    tertiary = pink10,
    tertiaryContainer = Purple10,
    onTertiaryContainer = yellowGray40,
    onSurface = black,

    )

/**
 * Always passes LightColorScheme, with no dark-mode check, and leaves shapes at MaterialTheme
 * defaults.
 */
@Composable
fun DrUPSCTheme(

    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = customTypography,
        content = content

    )
}
