/*
 * Registers two routes on a NavGraphBuilder: the daily quiz question screen and its result screen.
 * Both routes get their QuizViewModel from the CURRENT_AFFAIR_DAY back stack entry. The question
 * screen and the result screen therefore share one quiz state while that entry stays on the stack.
 * Slide animations run only along CURRENT_AFFAIR_DAY, then DAILY_CA_QUESTION, then
 * DAILY_CA_QUIZ_RESULT, and back again. Any other move returns null, so the NavHost's own
 * transitions apply.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.fenvivia.drupsc.screens.compact.ca_section.DailyQuestionScreen
import com.fenvivia.drupsc.screens.compact.ca_section.DailyQuizResultScreen
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Implementing the function type lets an instance be passed anywhere a NavGraphBuilder builder
 * lambda is expected.
 */
class DailyNavGraph(private val navController: NavHostController) : (NavGraphBuilder) -> Unit {
    override fun invoke(navigation: NavGraphBuilder) {

        navigation.composable(
            route = "DAILY_CA_QUESTION",
            enterTransition = {
                if (initialState.destination.route == "CURRENT_AFFAIR_DAY") {
                    // Arriving from CURRENT_AFFAIR_DAY, the question screen slides in leftward
                    // over 200 ms.
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(200, easing = EaseInOut)
                    )
                } else null
            },
            exitTransition = {
                if (targetState.destination.route == "CURRENT_AFFAIR_DAY") {
                    // Going back to CURRENT_AFFAIR_DAY, the screen slides out rightward, mirroring
                    // the enter.
                    slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(200, easing = EaseInOut)
                    )
                } else null
            },
        ) {
            // getBackStackEntry throws IllegalArgumentException if CURRENT_AFFAIR_DAY is not on
            // the back stack, so this route must be reached through it.
            val parentEntry = navController.getBackStackEntry("CURRENT_AFFAIR_DAY")
            val sharedViewModel: QuizViewModel = viewModel(parentEntry)
            DailyQuestionScreen(navController, sharedViewModel)
        }

        navigation.composable(
            route = "DAILY_CA_QUIZ_RESULT",
            enterTransition = {
                if (initialState.destination.route == "DAILY_CA_QUESTION") {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(200, easing = EaseInOut)
                    )
                } else null
            },
            exitTransition = {
                if (targetState.destination.route == "DAILY_CA_QUESTION") {
                    slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(200, easing = EaseInOut)
                    )
                } else null
            },
        ) {
            // The result screen uses the same parent entry, so it gets the same QuizViewModel
            // instance the question screen used.
            val parentEntry = navController.getBackStackEntry("CURRENT_AFFAIR_DAY")
            val sharedViewModel: QuizViewModel = viewModel(parentEntry)
            DailyQuizResultScreen(
                navController,
                sharedViewModel
            )
        }
    }

}
