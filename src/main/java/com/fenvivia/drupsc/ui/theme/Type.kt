/*
 * Loads three bundled font families and maps them onto all fifteen Material 3 text styles, which
 * Theme.kt installs through MaterialTheme so composables reading MaterialTheme.typography get
 * these sizes, weights and line heights.
 */
package com.fenvivia.drupsc.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.fenvivia.drupsc.R

/**
 * Registers a single face tagged Black; styles that ask this family for ExtraBold or Normal have
 * no exact match and are served from this one face by Compose font matching.
 */
val baggerFont = FontFamily(
    Font(R.font.bangers_regular, FontWeight.Black)
)

/**
 * The regular file is tagged ExtraBold and the thin file Normal, so Normal-weight styles in this
 * family draw the thin file while displaySmall draws the regular one.
 */
val moreSugar = FontFamily(
    Font(R.font.more_sugar_regular, FontWeight.ExtraBold),
    Font(R.font.more_sugar_thin, FontWeight.Normal)


)

/**
 * A Font with no weight defaults to FontWeight.Normal, so bodyLarge's Bold request has no exact
 * face in this family.
 */
val futura = FontFamily(
    Font(R.font.futura_book_font)
)

/**
 * All fifteen Material 3 slots are set, so none falls back to library defaults. Styles with
 * Color.Unspecified take their color from the surrounding content color, while the display styles
 * and titleLarge and titleMedium are fixed to Color.Black. Line heights exceed font size, for
 * example 36sp text on a 44sp line in displayLarge; displaySmall sets none and uses the font's own
 * metrics. labelLarge underlines its text, and Material 3 buttons use labelLarge for their labels.
 */
val customTypography = Typography(
    displayLarge = TextStyle(
        color = Color.Black,
        fontSize = 36.sp,
        fontWeight = FontWeight.Black,
        fontFamily = baggerFont,
        lineHeight = 44.sp
    ),
    displayMedium = TextStyle(
        color = Color.Black,
        fontSize = 28.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = baggerFont,
        lineHeight = 36.sp
    ),
    displaySmall = TextStyle(
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = moreSugar

        ),
    headlineLarge = TextStyle(
        color = Color.Unspecified,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = moreSugar,
        letterSpacing = 0.sp,
        lineHeight = 32.sp
    ),
    headlineMedium = TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = moreSugar,
        textAlign = TextAlign.Start,
        lineHeight = 24.sp

        ),
    headlineSmall = TextStyle(
        color = Color.Unspecified,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = moreSugar,
        letterSpacing = 0.4.sp,
        lineHeight = 16.sp

        ),
    titleLarge = TextStyle(
        color = Color.Black,
        fontSize = 22.sp,
        fontWeight = FontWeight.Black,
        fontFamily = baggerFont,
        letterSpacing = 0.sp,
        lineHeight = 28.sp

        ),
    titleMedium = TextStyle(
        color = Color.Black,
        fontSize = 20.sp,
        fontWeight = FontWeight.Black,
        fontFamily = baggerFont,
        letterSpacing = 0.sp,
        lineHeight = 26.sp

        ),
    titleSmall = TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = baggerFont,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp
    ),
    bodyLarge = TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = futura,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp

        ),
    bodyMedium = TextStyle(
        color = Color.Unspecified,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = futura,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp,

        ),
    bodySmall = TextStyle(
        color = Color.Unspecified,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = moreSugar,
        letterSpacing = 0.4.sp,
        lineHeight = 16.sp

        ),
    labelLarge = TextStyle(
        color = Color.Unspecified,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = moreSugar,
        letterSpacing = 0.1.sp,
        lineHeight = 24.sp,
        textDecoration = TextDecoration.Underline

        ),
    labelMedium = TextStyle(
        color = Color.Unspecified,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = moreSugar,
        lineHeight = 20.sp

        ),
    labelSmall = TextStyle(
        color = Color.Unspecified,
        fontSize = 8.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = moreSugar,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp

        )
)
