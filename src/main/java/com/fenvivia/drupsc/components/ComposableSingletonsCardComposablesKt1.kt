/*
 * Supplies button-row content as a top-level lambda: the localized features string, rendered
 * through SubHeadingText with the theme's titleSmall style but an explicit 11 sp font size.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.fenvivia.drupsc.R

// OutlinedButton content: the "features" label
val cardLambda1: (@Composable RowScope.() -> Unit) = @Composable {
    SubHeadingText(
        text = stringResource(id = R.string.features),
        style = MaterialTheme.typography.titleSmall,
        fontSize = 11.sp
    )
}
