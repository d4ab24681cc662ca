/*
 * Holds an empty composable lambda, lambda_1, as one shared value.
 */
package com.fenvivia.drupsc

import androidx.compose.runtime.Composable

object ComposableSingletonsMainActivityKt {
    // Empty composable content
    internal val lambda_1: @Composable () -> Unit = {}
}
