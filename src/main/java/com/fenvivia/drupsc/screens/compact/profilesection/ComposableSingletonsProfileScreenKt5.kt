/*
 * Holds a LazyItemScope composable lambda that emits a Spacer 10 dp tall. This is half the gap of
 * the 20 dp spacer lambda.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val profileScreenLambda2: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    Spacer(modifier = Modifier.height(10.dp))
}
