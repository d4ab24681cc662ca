/*
 * Wraps the daily current-affairs screen as callable content for a navigation destination. It
 * hands the NavHostController and CurrentAffairsViewModel it was built with to
 * DailyCurrentAffairScreen on every composition.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.compact.ca_section.DailyCurrentAffairScreen
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.QuizViewModel

class DailyCurrentAffairContent(
    private val navController: NavHostController,
    private val viewModel: CurrentAffairsViewModel
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {

        val quizViewModel = viewModel<QuizViewModel>(navBackStackEntry)
        // The screen gets the constructor's view model, not one scoped to navBackStackEntry.
        DailyCurrentAffairScreen(navController, viewModel)
    }
}
