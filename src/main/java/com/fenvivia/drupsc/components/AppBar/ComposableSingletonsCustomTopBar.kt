/*
 * Holds fixed composable lambdas for navigation icons and one top-bar call. Each is built once
 * when the object is first used, and any caller can reuse it as a content slot. No state is shared
 * between them.
 */
package com.fenvivia.drupsc.components.AppBar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.R

object ComposableSingletonsCustomTopBar {
    /**
     * Draws a single back icon with the default tint.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.back_icon),
            contentDescription = "Back"
        )
    }
    /**
     * Draws two icons in sequence; the layout that calls the lambda decides whether they stack or
     * sit side by side. The base arrow is tinted onSecondary, and the overlay is tinted primary
     * with 4dp end and 6dp bottom padding.
     */
    internal val lambda2: @Composable () -> Unit = {
        // Main back arrow
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.back_icon),
            contentDescription = "Previous Question",
            tint = MaterialTheme.colorScheme.onSecondary
        )
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.yellow_backward),
            contentDescription = "Previous Question",
            modifier = Modifier.padding(end = 4.dp, bottom = 6.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The first icon has no tint, so Icon's default applies. The overlay uses 2dp start and 4dp
     * bottom padding, unlike the backward pair.
     */
    internal val lambda3: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.arrow_forward),
            contentDescription = "Next Question"
        )
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.yellow_forward),
            contentDescription = "Next Question",
            modifier = Modifier.padding(start = 2.dp, bottom = 4.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }


    /**
     * Calls QuestionTopBar with fixed values, question 0 of 5, and click handlers that do nothing.
     */
    internal val lambda4: @Composable () -> Unit = {
        QuestionTopBar(
            currentQuestion = 0,
            totalQuestions = 5,
            onBackClick = {},
            onForwardClick = {}
        )
    }
}
