/*
 * Supplies a row's trailing icon as a composable RowScope lambda, showing a navigate arrow or a
 * lock depending on the locked flag fixed at construction.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.black

class MockTestCardIcon(private val isTestLocked : Boolean) : @Composable (RowScope) -> Unit{
    /**
     * The RowScope receiver is accepted only to fit the slot type; the icon choice depends on
     * isTestLocked alone.
     */
    @Composable
    override fun invoke(it: RowScope) {
        if (!isTestLocked) {
            Icon(
                painter = painterResource(R.drawable.baseline_east_24),
                contentDescription = "Navigate",
                tint = black
            )
        } else {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = "Locked",
                tint = black
            )
        }
    }

}
