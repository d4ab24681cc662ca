/*
 * Holds a composable lambda that draws the back icon from a vector drawable resource and labels it
 * "Back" for accessibility services.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvivia.drupsc.R

internal val courseDetailScreenLambda3: @Composable () -> Unit = @Composable {
    // No tint is passed, so Icon colours it with the current content colour.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.back_icon),
        contentDescription = "Back"
    )
}
