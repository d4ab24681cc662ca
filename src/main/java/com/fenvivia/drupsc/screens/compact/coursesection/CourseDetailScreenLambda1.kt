/*
 * Supplies RowScope content that draws the close vector icon at 15 dp, tinted black30, with a
 * localized content description read from string resources.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.black30

/**
 * Held as an object property, so one lambda instance is reused wherever this button content is
 * passed.
 */
object CourseDetailScreenLambda1 {

    // Close icon shown inside the dialog's exit button.
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.close_icon),
            contentDescription = stringResource(id = R.string.exit_dialog),
            modifier = Modifier.size(15.dp),
            tint = black30
        )
    }

}
