/*
 * Holds a LazyItemScope composable lambda whose only content is a default HorizontalDivider.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

val profileScreenLambda4: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    HorizontalDivider()
}
