/*
 * Holds a composable lambda with a RowScope receiver, so it can only be invoked where a RowScope
 * is in scope, such as a button's content. It draws the close_icon vector as a 15 dp Icon tinted
 * black30. The content description is read from the exit_dialog string resource, so it follows the
 * current locale.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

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

val profileScreenLambda9: (@Composable() (RowScope.() -> Unit)) = @Composable {
    Icon(imageVector = ImageVector.vectorResource(id = R.drawable.close_icon), contentDescription = stringResource(
        R.string.exit_dialog
    ), modifier = Modifier.size(15.dp), tint = black30)
}
