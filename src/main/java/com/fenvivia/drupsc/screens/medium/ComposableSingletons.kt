/*
 * Holds a mutable composable lambda that renders MediumDoubtShowCaseScreen with an empty trailing
 * lambda.
 */
package com.fenvivia.drupsc.screens.medium

import androidx.compose.runtime.Composable

object ComposableSingletons {
    internal var lambda1: @Composable () -> Unit = {
        MediumDoubtShowCaseScreen {}
    }
}
