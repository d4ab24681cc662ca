/*
 * Supplies row content made of a calendar icon, a 5 dp gap and a "Select Date " label. It is kept
 * in one shared object, so every caller reuses the same lambda.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.black30

internal object CurrentAffairScreenLambda1 {
    /**
     * Needs a RowScope receiver, so it runs only inside a row-style slot. Because it is a var,
     * reassigning it changes what all later callers render.
     */
    var lambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.calender_icon),
            contentDescription = "Calendar Icon"
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            "Select Date ",
            color = black30,
            style = MaterialTheme.typography.displayMedium
        )
    }
}
