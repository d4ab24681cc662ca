/*
 * Defines the app's palette as top-level Compose colors written as 0xAARRGGBB literals, each with
 * alpha FF so all are fully opaque; Theme.kt builds its Material color schemes from some of them,
 * and any of them can be used directly by name.
 */
package com.fenvivia.drupsc.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * Yellow20 through white include every value Theme.kt passes into its color schemes, so changing
 * one here recolours the scheme roles it fills.
 */
val Yellow20 = Color(0xFFFDC500)
val yellowGray30 = Color(0xFF565656)
val yellowGray40 = Color(0xFF575757)
val yellow10 = Color(0xFFFAD36B)
val Yellow30 = Color(0xFFFBECC3)
val yellow70 = Color(0xFFF0EBDA)
val yellow90 = Color(0xFFF8DFA3)
val black = Color(0xFF000000)
val teal200 = Color(0xFFADD1A6)
val Black10 = Color(0xFF696161)
val Yellow40 = Color(0xFFFFDE59)
val pink10 = Color(0xFFF88D79)
val darkBlue10 = Color(0xFF2A467A)
val Purple10 = Color(0xFFDAB0E0)
val white = Color(0xFFFFFFFF)
val black20 = Color(0xFF262626)
val black30 = Color(0xFF353535)
/**
 * Several names share one value: Yellow50 equals Yellow30, yellow10 equals lightYellow10, and
 * teal200, green20 and limeGreen are identical, so editing one leaves the others unchanged.
 */
val Yellow50 = Color(0xFFFBECC3)
val Yellow60 = Color(0xFFF0EBDA)
val LightBrown = Color(0xFFFDF6E4)


val offWhite10 = Color(0xFFF0EBDA)
val darkGreen10 = Color(0xFF3B5865)

val lightYellow10 = Color(0xFFFAD36B)
val black40 = Color(0xFF3F3F3F)

val green20 = Color(0xFFADD1A6)
val offWhite20 = Color(0xFFD4D4D4)

val green30 = Color(0xFF3C5865)

val lightGray = Color(0xFF818CA3)

val red10 = Color(0xFFDB8482)
val red20 = Color(0xFFDB8482)
val Red30 = Color(0xFFFFA595)

val blue10 = Color(0xFF386CB1)
val blue20 = Color(0xFF9BCEE9)

val lightPurple = Color(0xFFDAB0E0)

val limeGreen = Color(0xFFADD1A6)
val green40 = Color(0xFFF6F4EC)

val lightGray10 = Color(0xFFC1C1C1)
val Purple30 = Color(0xFFCA97DF)
val green10 = Color(0xFF5CD661)

val yellow80 = Color(0xFFF5C758)

val SkyBlue = Color(0xFF92C1DB)

val DarkBlue = Color(0xFF2D454D)
val White60 = Color(0xFFF4F4F4)
val greyWhite = Color(0xFF888888)
val orange10 = Color(0xFFFF9800)

val GreyWhite20 = Color(0xFFEFEFEF)
