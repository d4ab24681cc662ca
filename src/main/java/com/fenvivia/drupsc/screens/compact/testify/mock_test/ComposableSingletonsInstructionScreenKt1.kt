/*
 * Holds one stored composable lambda that draws nothing when run.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$InstructionScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
    }
}
