/*
 * Holds a LazyItemScope composable lambda emitting a plain HorizontalDivider between lazy list
 * items.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

val profileScreenLambda6: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    HorizontalDivider()
}
