/*
 * Holds one stored composable lambda that shows LeaderboardScreen, passing a NavHostController
 * built from the current composition's Context.
 */
package com.fenvivia.drupsc.screens.compact.testify

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

internal object `ComposableSingletons$LeaderBoardKt` {
    internal val lambda_1: @Composable () -> Unit = {
        LeaderboardScreen(NavHostController(LocalContext.current))
    }
}
