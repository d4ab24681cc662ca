/*
 * Renders a timed mock-test question screen whose state lives in the view model, and sends every
 * user action back to it through viewModel.onEvent. The composable collects the current index,
 * total count, answer list, question content, timer and three dialog flags as Compose state, so
 * any change in those flows redraws the screen. Only the visibility of the question grid is held
 * locally. There are three ways to reach the "MOCK_TEST_RESULT" route: the submit dialog, the exit
 * dialog and the time-up dialog.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AppBar.QuestionTopBar
import com.fenvivia.drupsc.components.AppBar.convertSecondsToMinutes
import com.fenvivia.drupsc.components.CustomDialog
import com.fenvivia.drupsc.components.NonDismissibleAlertDialogWithNavigation
import com.fenvivia.drupsc.components.Options
import com.fenvivia.drupsc.components.QuestionButton
import com.fenvivia.drupsc.components.QuestionScreen
import com.fenvivia.drupsc.screens.compact.ca_section.QuestionNavigationButton
import com.fenvivia.drupsc.viewmodels.MockTestBaseEvents
import com.fenvivia.drupsc.viewmodels.MockTestScreenEvents
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun TestScreen(navController: NavHostController, viewModel: TestifyMockTestViewModel) {
    // collectAsState subscribes to each flow, so a change in the view model recomposes the parts
    // of the screen that read .value.
    val currentQuestion = viewModel.currentQuestionIndex.collectAsState()
    val mockTestQuestionScreenState = viewModel.mockTestQuestionScreenState.collectAsState()
    val totalQuestions = viewModel.totalQuestions.collectAsState()
    val answerList = viewModel.answerList.collectAsState()
    // The grid toggle is kept only in remember, so it resets to hidden when the composable leaves
    // composition.
    var showGrid by remember {
        mutableStateOf(false)
    }

    // The timer flow is collected inside the topBar lambda, so each tick recomposes only the top
    // bar. The seconds are formatted by convertSecondsToMinutes before display.
    Scaffold(topBar = {
        QuestionTopBar(
            currentQuestion = currentQuestion.value,
            totalQuestions = totalQuestions.value,
            onBackClick = { viewModel.onEvent(MockTestScreenEvents.onPreviousClick) },
            onForwardClick = { viewModel.onEvent(MockTestScreenEvents.onForwardClick) },
            onShowMoreClick = { showGrid = !showGrid },
            isTimerRequired = true,
            timer = convertSecondsToMinutes(viewModel.timer.collectAsState().value)
        )
    }) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(MaterialTheme.colorScheme.surface)
                .padding(8.dp)
        ) {

            if (showGrid) {
                Spacer(modifier = Modifier.height(10.dp))

                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(170.dp)
                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                ) {

                    // The grid indexes answerList by position, so answerList must hold at least
                    // totalQuestions entries. The third argument is true only for a non-empty
                    // selection, and the fourth only for an exactly empty string. For example,
                    // null gives false/false, "" gives false/true and "b" gives true/false.
                    items(totalQuestions.value) { item ->

                        QuestionButton(
                            item + 1,
                            {
                                // The item is the zero-based index sent to the view model, while
                                // the button label shows item + 1.
                                viewModel.onEvent(MockTestScreenEvents.onQuestionClick(item))
                            },
                            (answerList.value[item].selectedOptionId.isNullOrEmpty()).not(),
                            answerList.value[item].selectedOptionId == ""
                        )
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(.85f)
                    .background(MaterialTheme.colorScheme.surface)
                    .verticalScroll(rememberScrollState())
            ) {


                // A null question is shown as an empty string rather than skipping the
                // QuestionScreen.
                QuestionScreen(modifier = Modifier.fillMaxWidth().fillMaxHeight(.4f), question = mockTestQuestionScreenState.value.question?:"" )

                Spacer(modifier = Modifier.height(16.dp))
                Options(
                    answerOfUser =mockTestQuestionScreenState.value.answerOfUser ,
                    options = mockTestQuestionScreenState.value.options) {
                    // The option reported by Options is passed unchanged in the confirm event. The
                    // highlighted answer comes back through answerOfUser in the screen state.
                    viewModel.onEvent(MockTestScreenEvents.onConfirmOption(it))
                }

            }


            // The weighted spacer takes the leftover height of the outer Column, which pushes the
            // navigation buttons to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // Navigation Buttons
            QuestionNavigationButton(
                nextButtonText = if (currentQuestion.value < totalQuestions.value - 1) "NEXT" else "SUBMIT",
                onPrevClick = {
                    if (currentQuestion.value > 0) {
                        // The guard stops a previous event from being sent while on the first
                        // question (index 0).
                        viewModel.onEvent(MockTestScreenEvents.onPreviousClick)
                    }
                },
                onNextClick = {
                    if (currentQuestion.value < totalQuestions.value - 1) {
                        // With 10 questions, indexes 0 to 8 advance. At index 9 the check 9 < 9
                        // fails, so the button reads SUBMIT and takes the else branch.
                        viewModel.onEvent(MockTestScreenEvents.onForwardClick)
                    } else {
                        // On the last question, the next button only opens the confirmation
                        // dialog; submission happens when that dialog is confirmed.
                        viewModel.onEvent(MockTestBaseEvents.EnableSubmitDialog)
                    }
                }
            )
        }

        // The handler is always enabled, so the system back gesture never pops this screen
        // directly and opens the exit dialog instead.
        BackHandler(true) { viewModel.onEvent(MockTestBaseEvents.EnableExitDialog) }


        val showSubmitDialog = viewModel.showSubmitDialog.collectAsState()

        if (showSubmitDialog.value) {
            CustomDialog(
                title = stringResource(R.string.submit_quiz),
                description = stringResource(R.string.submit_quiz_description),
                R.drawable.dog_2,
                stringResource(R.string.submit),
                onDismiss = { viewModel.onEvent(MockTestBaseEvents.DisableSubmitDialog) },
            ) {

                    // The dialog flag is cleared first, then the submit event is sent, then the
                    // app navigates to the result route.
                    viewModel.onEvent(MockTestBaseEvents.DisableSubmitDialog)
                    viewModel.onEvent(MockTestBaseEvents.onSubmitClick)
                    navController.navigate("MOCK_TEST_RESULT")
                }

        }

        val showExitDialog = viewModel.showExitDialog.collectAsState()

        if (showExitDialog.value) {
            // Confirming exit also sends onSubmitClick before navigating, so leaving early submits
            // the answers given so far.
            CustomDialog(
                title = stringResource(R.string.exit_quiz),
                description = stringResource(R.string.exit_quiz_description),
                R.drawable.sad_dog_2,
                stringResource(R.string.exit),
                onDismiss = { viewModel.onEvent(MockTestBaseEvents.DisableExitDialog) },
                onConfirm = {
                    viewModel.onEvent(MockTestBaseEvents.onSubmitClick)
                    viewModel.onEvent(MockTestBaseEvents.DisableExitDialog)
                    navController.navigate("MOCK_TEST_RESULT")
                }
            )
        }

        val showAlertDialog = viewModel.showAlertDialog.collectAsState()

        if (showAlertDialog.value) {
            // Both the confirm and dismiss callbacks navigate to the result route. This block
            // sends no view-model event of its own.
            NonDismissibleAlertDialogWithNavigation("Time's Up!", "The test has ended as the allotted time has expired. Your answers are being submitted automatically.", {navController.navigate(
                "MOCK_TEST_RESULT")}, onDismissDialog = { navController.navigate(
                "MOCK_TEST_RESULT") })
        }
    }

}
