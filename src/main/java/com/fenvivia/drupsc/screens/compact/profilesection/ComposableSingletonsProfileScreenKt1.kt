/*
 * Holds a LazyItemScope composable lambda that emits one HorizontalDivider with default styling.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

val profileScreenLambda1: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    HorizontalDivider()
}
