/*
 * Shows mock test questions, either as a live timed test or as a review of a finished attempt, and
 * picks a layout by window size. MockTestQuestionScreen runs one-time setup, reads the quiz state
 * flow from QuizViewModel, strips arguments from the current route, and passes everything to the
 * compact or tablet layout. It also hosts the submit, exit and time's-up dialogs, each shown while
 * its view model flag is true and cleared through a QuizScreenEvents event.
 * CompactDailyQuestionScreen draws a loader, a retry button or the question body, and sends
 * navigation, selection and dialog requests back to the view model as events.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AppBar.QuestionTopBar
import com.fenvivia.drupsc.components.AppBar.convertSecondsToMinutes
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.CircularStat
import com.fenvivia.drupsc.components.CustomDialog
import com.fenvivia.drupsc.components.CustomSquareRadioButton
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.Loader
import com.fenvivia.drupsc.components.NonDismissibleAlertDialogWithNavigation
import com.fenvivia.drupsc.components.Options
import com.fenvivia.drupsc.components.QuestionIndexBox
import com.fenvivia.drupsc.components.QuestionScreen
import com.fenvivia.drupsc.components.TimeDisplay
import com.fenvivia.drupsc.components.UnderLineHeading
import com.fenvivia.drupsc.components.WebView
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.screens.compact.ca_section.QuestionNavigationButton
import com.fenvivia.drupsc.screens.medium.QuestionsScreenTablet
import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * isTestingMode true means a live timed attempt; false means review, where solutions and
 * statistics are shown. attemptId defaults to an empty string and is only passed down to the
 * layouts.
 */
@Composable
@ExperimentalFoundationApi
fun MockTestQuestionScreen(
    navController: NavHostController,
    viewModel: QuizViewModel,
    isTestingMode: Boolean = true,
    attemptId: String = ""
) {
    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition; the timer is started once, and flipping isTestingMode later does not rerun
    // the setup. Loading is cleared in both branches.
    LaunchedEffect(Unit) {
        if (isTestingMode) {
            viewModel.startTimer()
            viewModel.updateLoadingState(false)

        } else {
            viewModel.updateLoadingState(false)
            // Review mode fetches topic analysis and the enhanced result;
            // CompactDailyQuestionScreen later reads enhancedResult for per-question statistics.
            viewModel.getTestTopicAnalysis()
            viewModel.getEnhancedResult_2()
        }
    }
    // Collecting as state makes every new emission recompose the screen with the new question
    // number and content.
    val quizScreenState = viewModel.dailyCAQuizScreenState.collectAsState()
    val ques = quizScreenState.value.questionNo
    val totalQuestions = viewModel.totalQuestion
    // Called on every recomposition, because it sits in the composable body and not in an effect.
    viewModel.setType("TESTIFY")
    // Route without its arguments
    var testScreen = navController.currentBackStackEntry?.destination?.route.orEmpty()
    // Keeps only the part before the first slash, so "PREVIOUS_MOCK_TEST_RESULT/42" becomes
    // "PREVIOUS_MOCK_TEST_RESULT", the value compared when choosing the selected option. A route
    // with no slash is kept whole, and a null route gives "".
    if (testScreen.indexOf('/') != -1) testScreen =
        testScreen.substring(0, testScreen.indexOf('/'))


    val windowSizeClass = rememberWindowSizeClass()
    // Compact and Expanded both get the compact layout; only Medium gets the tablet layout.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> CompactDailyQuestionScreen(
            quizScreenState.value,
            ques,
            totalQuestions,
            viewModel,
            isTestingMode,
            navController,
            testScreen,
            attemptId
        )

        // The tablet layout takes attemptId before navController, unlike the compact call, so the
        // two argument orders must be kept apart when editing.
        WindowSizeClass.Medium -> QuestionsScreenTablet(
            quizScreenState.value, ques, totalQuestions, viewModel, isTestingMode, attemptId, navController, testScreen

        )

        WindowSizeClass.Expanded -> CompactDailyQuestionScreen(
            quizScreenState.value,
            ques,
            totalQuestions,
            viewModel,
            isTestingMode,
            navController,
            testScreen,
            attemptId
        )

    }
    // Always enabled, so system back never leaves the screen directly; it only raises the exit
    // dialog, and leaving happens through that dialog's confirm.
    BackHandler(true) {
        viewModel.onEvent(QuizScreenEvents.EnableExitDialog)
    }
    val showSubmitDialog = viewModel.showSubmitDialog.collectAsState().value
    if (showSubmitDialog) {
        // On confirm, the dialog flag is cleared first, then the submit event is sent, then the
        // result route is opened, so the dialog does not stay raised behind the result screen.
        CustomDialog(
            title = stringResource(R.string.submit_quiz),
            description = stringResource(R.string.submit_quiz_description),
            drawable = R.drawable.dog_2,
            buttonText = stringResource(R.string.submit),
            onDismiss = { viewModel.onEvent(QuizScreenEvents.DisableSubmitDialog) },
            onConfirm = {
                viewModel.onEvent(QuizScreenEvents.DisableSubmitDialog)
                viewModel.onEvent(QuizScreenEvents.onSubmitClick)

                navController.navigate("REVIEW_MODE_RESULT")
            },
        )
    }
    val showExitDialog = viewModel.showExitDialog.collectAsState().value
    if (showExitDialog) {
        // Confirming clears the quiz before popping the back stack; dismissing only lowers the
        // flag and keeps the attempt going.
        CustomDialog(
            title = stringResource(R.string.exit_quiz),
            description = stringResource(R.string.exit_quiz_description),
            drawable = R.drawable.sad_dog_2,
            buttonText = stringResource(R.string.exit),
            onDismiss = {viewModel.onEvent(QuizScreenEvents.DisableExitDialog)},
            onConfirm = {
                viewModel.onEvent(QuizScreenEvents.DisableExitDialog)
                viewModel.onEvent(QuizScreenEvents.onClearQuiz)
                navController.popBackStack()
            },
        )
    }
    val showAlertDialog = viewModel.showAlertDialog.collectAsState().value
    if (showAlertDialog) {
        // Confirm clears the flag and opens the result route; dismiss clears it and raises the
        // exit dialog instead, so the user still ends up choosing to leave.
        NonDismissibleAlertDialogWithNavigation(
            title = "Time's Up!",
            message = "The test has ended as the allotted time has expired. Your answers are being submitted automatically.",
            onConfirmClick = {
                viewModel.onEvent(QuizScreenEvents.disableAlertDialog)
                navController.navigate("REVIEW_MODE_RESULT")

            },
onDismissDialog = {
    viewModel.onEvent(QuizScreenEvents.disableAlertDialog)
    viewModel.onEvent(QuizScreenEvents.EnableExitDialog)
            },
        )
    }

}

/**
 * Compact layout shared by Compact and Expanded widths. It reads the timer, loading, retry and
 * result state from the view model and gets question data through quizScreenState.
 */
@Composable
@ExperimentalFoundationApi

fun CompactDailyQuestionScreen(
    quizScreenState: QuizScreenState,
    currentQuestion: Int,
    totalQuestions: Int,
    viewModel: QuizViewModel,
    isTestingMode: Boolean,
    navController: NavHostController,
    testScreen: String,
    attemptId: String
) {
    // Toggled by the top bar's callback; it shows or hides the question index grid. The callback
    // is wrapped in remember, so the same lambda instance is passed on each recomposition.
    var showMore by remember { mutableStateOf(false) }
    val topicAnalysis = viewModel.topicAnalysis.observeAsState()
    val enhancedResult = viewModel.enhancedResult.collectAsState()
    // The top bar gets the timer value cut to whole seconds and formatted by
    // convertSecondsToMinutes, plus callbacks that raise the exit and submit dialogs.
    Scaffold(
        topBar = {
            QuestionTopBar(
                currentQuestion,
                totalQuestions,
                { viewModel.onEvent(QuizScreenEvents.EnableExitDialog) },
                { viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog) },
                remember { { showMore = !showMore } },
                false,
                isTestingMode,
                convertSecondsToMinutes(viewModel.timer.collectAsState().value.toInt())
            )
        },
    ) {paddingValues->
        if (viewModel.isLoading.observeAsState().value == true) {
            // Shown only when isLoading is exactly true; a null value falls through to the other
            // branches.
            Loader(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                clickable = true
            )
        } else if (viewModel.isRetryVisible.value) {
            // Retry view replaces the question body while isRetryVisible is set.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The click handler is built from the view model and attemptId by
                // GetAllSubmittedAnswersAction.
                ButtonComposable2(
                    modifier = Modifier
                        .height(49.dp)
                        .width(157.dp),
                    onClick = GetAllSubmittedAnswersAction(viewModel, attemptId),
                    text = "Retry",
                    textColor = MaterialTheme.colorScheme.onSecondary,
                    shadowColor = MaterialTheme.colorScheme.onSecondary
                )
            }
        } else
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(MaterialTheme.colorScheme.surface)
                .padding(8.dp)) {
                if (showMore) {
                    Spacer(Modifier.height(10.dp))
                    // Six fixed columns inside a 170dp-high box; with 30 questions that gives 5
                    // rows, and rows beyond the height scroll inside the grid.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(6),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(170.dp)
                            .padding(8.dp)
                    ) {
                        // Indices run from 0 to totalQuestion - 1. The box matching questionNo is
                        // highlighted, and a tap sends onQuestionClick with that index.
                        items(viewModel.totalQuestion) { index ->
                            QuestionIndexBox(index, quizScreenState.questionNo == index, isTestingMode) {
                                viewModel.onEvent(QuizScreenEvents.onQuestionClick(index))
                            }
                        }
                    }
                    Spacer(Modifier.height(15.dp))
                }
                // Takes 85% of the remaining height and scrolls, which leaves room below for the
                // navigation buttons.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.85f)
                        .background(MaterialTheme.colorScheme.surface)
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(Modifier.height(8.dp))
                    QuestionScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.4f),
                        question = quizScreenState.question
                    )
                    Spacer(Modifier.height(16.dp))
                    // On the previous-result route, the shown choice comes from the stored attempt
                    // at this index; everywhere else it is the answer held in the current quiz
                    // state.
                    val selectedOption = if (testScreen == "PREVIOUS_MOCK_TEST_RESULT"){
                        viewModel.getAttemptedOptionByIndex(currentQuestion)
                    }else{
                        quizScreenState.answerOfUser
                    }
                    // The correct answer is passed as well, and Options receives isTestingMode
                    // along with it; selection goes through the action built by
                    // ConfirmOptionAction.
                    Options(
                        answerOfUser = selectedOption,
                        options = quizScreenState.optionList,
                        isTestingMode = isTestingMode,
                        correctAnswer = quizScreenState.correctAnswer,
                        optionSelectedAction = ConfirmOptionAction(viewModel),
                    )
                    Spacer(Modifier.height(16.dp))
                    // The solutions block, correct option, explanation and statistics appear only
                    // in review mode.
                    if (!isTestingMode) {
                        Column(modifier = Modifier.padding(8.dp)) {
                            UnderLineHeading(
                                height = 30.dp,
                                width = 70.dp,
                                text = "  SOLUTIONS"
                            )
                            Spacer(Modifier.height(5.dp))
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp)
                            ) {
                                // A fixed, always-selected marker with a no-op click, used only to
                                // mark the correct answer beside its text.
                                CustomSquareRadioButton(
                                    selected = true,
                                    onClick = {},
                                    enabled = true,
                                    color = yellow10
                                )
                                Spacer(Modifier.width(10.dp))
                                // A null option text shows as an empty label.
                                LabelText(
                                    modifier = Modifier.padding(bottom = 8.dp),
                                    text = quizScreenState.correctAnswer.option.orEmpty(),
                                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp)
                                )
                            }
                            Spacer(Modifier.height(5.dp))
                            WebView(
                                Modifier.fillMaxSize(),
                                quizScreenState.explanation
                            )
                            // Statistics are picked by the current question index; getOrNull hides
                            // the row when the list is missing or too short, for example index 7
                            // with only 5 entries.
                            enhancedResult.value?.data?.questionStatistics?.getOrNull(currentQuestion)?.let { stats ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Color.White),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    // Null percentages are drawn as 0.
                                    CircularStat(stats.correctPercentage?.toFloat() ?: 0f, "People have marked this question right")
                                    CircularStat(stats.percentageAttempted?.toFloat() ?: 0f, "People have attempted this question")
                                    // Average time is shown to two decimals, so 12.345 becomes
                                    // "12.35"; a null value shows "0.00".
                                    TimeDisplay("%.2f".format(stats.averageTimeSpentSeconds ?: 0.0), "Average time spent on this question")
                                }
                            }
                        }
                    }
                }
                // The weighted spacer takes the leftover height and pushes the navigation buttons
                // to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // NEXT appears on every index except the last. With 10 questions, index 9 shows
                // SUBMIT in testing mode and END in review mode. With 0 questions the label is
                // SUBMIT or END, but the end branch does nothing, because 0 never equals -1.
                QuestionNavigationButton(
                    nextButtonText = if (currentQuestion < totalQuestions - 1) "NEXT" else if (isTestingMode) "SUBMIT" else "END",
                    onPrevClick = PreviousIfNotFirstAction(currentQuestion, viewModel),
                    onNextClick = {
                        viewModel.onEvent(QuizScreenEvents.onForwardClick)
                        if (currentQuestion == totalQuestions - 1) {
                            // The forward event is always sent before this check, so the end
                            // action runs after it. The compared index is the one captured at
                            // composition, not the one the forward event may produce.
                            if (isTestingMode) viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog)
                            else navController.navigate("REVIEW_MODE_RESULT")
                        }
                    }
                )
            }
    }
}

@Preview(showBackground = true)
@Composable
@ExperimentalFoundationApi
fun CompactOtpScreenPreview() {

    DrUPSCTheme {

    }
}
