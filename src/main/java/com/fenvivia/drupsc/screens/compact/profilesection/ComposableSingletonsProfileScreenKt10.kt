/*
 * Holds a LazyItemScope composable lambda emitting a single HorizontalDivider, using default
 * thickness and color.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

val profileScreenLambda7: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    HorizontalDivider()
}
