/*
 * Wraps Material Text with a default typography style for each role (heading, sub-heading, label
 * and card title) and passes colour, size, weight and decoration through to it. It also adds two
 * headings drawn with a primary-coloured bar underneath. An explicit fontSize, fontWeight or
 * decoration overrides the matching field of the style, while the Unspecified or null defaults
 * keep the style's own values.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

//Generic text composables. An unspecified colour leaves the style's colour in charge.
@Composable
fun HeadingText(
    text: String,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.displayLarge,
    modifier: Modifier = Modifier,
    underLayerText: String? = null
) {
    // The under-layer text is drawn first, so the heading sits on top of it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Both layers use the same colour and style and are centred in the Box, so the heading
        // overlaps the under-layer text. Without underLayerText, only the heading is drawn.
        underLayerText?.let { Text(text = it, color = color, style = style) }
        Text(text = text, color = color, style = style)
    }
}

@Composable
fun SubHeadingText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.headlineMedium,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // A null fontWeight and an Unspecified fontSize keep the weight and size from style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        style = style
    )
}

@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    textDecoration: TextDecoration? = null
) {
    // A null textDecoration keeps whatever decoration the style carries.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        style = style
    )
}

@Composable
fun CardTitleText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, style = style)
}

/**
 * A heading with a primary-coloured bar of the given width under it; height is the least height
 * of the whole heading.
 */
@Composable
fun UnderLineHeading(
    text: String,
    height: Dp = 30.dp,
    width: Dp = 70.dp,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    color: Color = Color.Unspecified
) {
    // heightIn sets only a minimum. Taller text makes the column grow, and shorter content leaves
    // the extra space below the bar, because the Column stacks its children from the top.
    Column(
        modifier = Modifier.heightIn(min = height),
        horizontalAlignment = horizontalAlignment
    ) {
        Text(text = text, color = color, style = MaterialTheme.typography.displayMedium)
        Spacer(Modifier.height(2.dp))
        Box(
            modifier = Modifier
                .width(width)
                .height(4.dp)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
        )
    }
}

/**
 * Like UnderLineHeading, but the bar fills firstValue / lastValue of width, so it grows with the
 * progress, for example 3 of 10 fills 30%.
 */
@Composable
fun DynamicUnderLineHeading(
    firstValue: Int,
    lastValue: Int,
    width: Dp,
    text: String
) {
    // A lastValue of 0 or less gives an empty bar instead of dividing by zero. A firstValue above
    // lastValue is capped, so 12 of 10 fills the whole width.
    val fraction = if (lastValue > 0) (firstValue.toFloat() / lastValue).coerceIn(0f, 1f) else 0f
    Column(horizontalAlignment = Alignment.Start) {
        Text(text = text, style = MaterialTheme.typography.displayMedium)
        Spacer(Modifier.height(2.dp))
        // This outer box is the full-width track, drawn in onSecondary at 20% opacity. The
        // progress bar is drawn on top of it from the start.
        Box(
            modifier = Modifier
                .width(width)
                .height(4.dp)
                .background(MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.2f), RoundedCornerShape(2.dp))
        ) {
            // Multiplying Dp by the fraction gives the filled width, for example 200dp × 0.3 =
            // 60dp.
            Box(
                modifier = Modifier
                    .width(width * fraction)
                    .height(4.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
            )
        }
    }
}
