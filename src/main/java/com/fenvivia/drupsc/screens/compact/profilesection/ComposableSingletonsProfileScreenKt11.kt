/*
 * Holds a LazyItemScope composable lambda that emits a Spacer 20 dp tall. Only the height is set,
 * so it just adds vertical space.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val profileScreenLambda8: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    Spacer(modifier = Modifier.height(20.dp))
}
