/*
 * Supplies RowScope content for a button: bold white text drawn with the theme's headlineMedium
 * style.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.fenvivia.drupsc.ui.theme.white

/**
 * Unlike the exit icon's description, this label is a hard-coded literal, not a string resource.
 */
object CourseDetailScreenLambda2 {

    // Label of the outlined brochure button.
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = "View Course Brochure",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = white
        )
    }

}
