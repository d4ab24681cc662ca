/*
 * Holds a composable lambda with an empty body, so invoking it emits nothing.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable

val profileDetailsScreenLambda1: (@Composable() () -> Unit) = @Composable {
}
