/*
 * Draws a forward arrow as two vector icons layered in a top-start Box: the arrow_forward drawable
 * underneath and yellow_forward on top. By default the top icon takes the theme's primary colour.
 */
package com.fenvivia.drupsc.screens.medium

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.R

/**
 * Two arrows stacked in one box. With the default Color.Unspecified, the background arrow keeps
 * its drawable colours because no tint is applied.
 */
@Composable
fun ArrowForward(
    primaryColor: Color =MaterialTheme.colorScheme.primary,
    secondaryColor: Color = Color.Unspecified
){
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.arrow_forward) ,
            contentDescription = "Arrow Background",
            tint = secondaryColor
        )
        // Both icons align top-start, so the start padding shifts this icon 2 dp along the reading
        // direction. The bottom padding does not move it; it only adds height below it.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.yellow_forward) ,
            contentDescription = "Arrow Foreground",
            tint = primaryColor,
            modifier = Modifier.padding(start = 2.dp, bottom = 4.dp)
        )
    }
}
