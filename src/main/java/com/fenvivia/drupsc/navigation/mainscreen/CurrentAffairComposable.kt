/*
 * Lets the current-affairs screen serve as the body of a navigation destination. The controller
 * and view model are captured once, and each invocation passes both to CurrentAffairScreen.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.compact.mainsection.CurrentAffairScreen
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

/**
 * Every render from this instance gets the same view model object, so its state carries over
 * between invocations.
 */
class CurrentAffairComposable(
    private val navController: NavHostController,
    private val currentAffairsViewModel: CurrentAffairsViewModel
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        CurrentAffairScreen(navController, currentAffairsViewModel)
    }
}
