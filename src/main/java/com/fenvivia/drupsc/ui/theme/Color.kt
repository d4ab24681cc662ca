package com.fenvivia.drupsc.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB, and the leading FF makes every color here fully opaque.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val Yellow20 = Color(0xFFFDC500)
val YellowGray30 = Color(0xFF565656)
val YellowGray40 = Color(0xFF575757)
val Yellow10 = Color(0xFFFAD36B)
val Yellow30 = Color(0xFFFBECC3)
val Yellow70 = Color(0xFFF0EBDA)
val Yellow90 = Color(0xFFF8DFA3)
val Black = Color(0xFF000000)
val Teal200 = Color(0xFFADD1A6)
val Black10 = Color(0xFF696161)
val Yellow40 = Color(0xFFFFDE59)
val Pink10 = Color(0xFFF88D79)
val DarkBlue10 = Color(0xFF2A467A)
val Purple10 = Color(0xFFDAB0E0)
val White = Color(0xFFFFFFFF)
val Black20 = Color(0xFF262626)
val Black30 = Color(0xFF353535)
val Yellow50 = Color(0xFFFBECC3)
val Yellow60 = Color(0xFFF0EBDA)
val LightBrown = Color(0xFFFDF6E4)


val OffWhite10 = Color(0xFFF0EBDA)
val DarkGreen10 = Color(0xFF3B5865)

/**
 * Several names share one value, such as LightYellow10 and Yellow10, or Teal200, Green20 and
 * LimeGreen. Editing one leaves the others unchanged.
 */
val LightYellow10 = Color(0xFFFAD36B)
val Black40 = Color(0xFF3F3F3F)

val Green20 = Color(0xFFADD1A6)
val OffWhite20 = Color(0xFFD4D4D4)

val Green30 = Color(0xFF3C5865)

val LightGray = Color(0xFF818CA3)

/**
 * Red10 and Red20 hold the same value.
 */
val Red10 = Color(0xFFDB8482)
val Red20 = Color(0xFFDB8482)
val Red30 = Color(0xFFFFA595)

val Blue10 = Color(0xFF386CB1)
val Blue20 = Color(0xFF9BCEE9)

val LightPurple = Color(0xFFDAB0E0)

val LimeGreen = Color(0xFFADD1A6)
val Green40 = Color(0xFFF6F4EC)

val LightGray10 = Color(0xFFC1C1C1)
val Purple30 = Color(0xFFCA97DF)
val Green10 = Color(0xFF5CD661)

val Yellow80 = Color(0xFFF5C758)

val SkyBlue = Color(0xFF92C1DB)

val DarkBlue = Color(0xFF2D454D)
val White60 = Color(0xFFF4F4F4)
val GreyWhite = Color(0xFF888888)
val Orange10 = Color(0xFFFF9800)

val GreyWhite20 = Color(0xFFEFEFEF)
