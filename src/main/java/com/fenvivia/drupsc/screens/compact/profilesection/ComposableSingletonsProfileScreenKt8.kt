/*
 * Holds a LazyItemScope composable lambda that emits one HorizontalDivider without any custom
 * parameters.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

val profileScreenLambda5: (@Composable() (LazyItemScope.() -> Unit)) = @Composable {
    HorizontalDivider()
}
