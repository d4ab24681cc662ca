/*
 * Holds a composable lambda that draws the notification icon from a vector drawable, labelled
 * "Notification" for screen readers.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvivia.drupsc.R

internal val courseDetailScreenLambda4: @Composable () -> Unit = @Composable {
    // A plain Modifier adds no size, padding or click handling, so the surrounding slot decides
    // these.
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.notification_icon),
        contentDescription = "Notification",
        modifier = Modifier
    )
}
