/*
 * Shows a daily current-affairs quiz and picks a phone or tablet layout from the window size
 * class. DailyQuestionScreen collects the quiz state from QuizViewModel and passes the question
 * index, the total and the state down to CompactQuestionsScreen or DailyQuestionsScreenTablet.
 * Both layouts send quiz actions back as QuizScreenEvents and never change quiz state themselves.
 * The submit and exit dialogs appear when the view model's flags say so, and their confirm actions
 * send events before navigating. QuestionNavigationButton is shared by both layouts; on the last
 * question its next button reads SUBMIT and raises the submit dialog instead of moving forward.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AppBar.QuestionTopBar
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.CustomDialog
import com.fenvivia.drupsc.components.Options
import com.fenvivia.drupsc.components.QuestionScreen
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.screens.medium.InfoRow
import com.fenvivia.drupsc.screens.medium.QuestionGrid
import com.fenvivia.drupsc.screens.medium.QuestionStatsRow
import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

@Composable
fun DailyQuestionScreen(
    navController: NavHostController,
    viewModel: QuizViewModel
) {
    // collectAsState recomposes this screen each time the view model emits a new quiz state, and
    // questionNo is read from that same snapshot so both layouts and their buttons see one index.
    val dailyCAQuizScreen by viewModel.dailyCAQuizScreenState.collectAsState()
    val questionNo = dailyCAQuizScreen.questionNo
    // totalQuestion is a plain property read from the view model, not collected as state here.
    val totalQuestion = viewModel.totalQuestion
    // This call runs on every recomposition, so the view model receives "DAILY_CA" again each time
    // the collected state changes.
    viewModel.setType("DAILY_CA")
    val windowSizeClass = rememberWindowSizeClass()

    // Medium and Expanded both use the tablet layout with isTestingMode true, and any other size
    // class draws no quiz content at all.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            CompactQuestionsScreen(dailyCAQuizScreen, questionNo, totalQuestion, viewModel)
        }

        WindowSizeClass.Medium -> {
            DailyQuestionsScreenTablet(dailyCAQuizScreen,questionNo,totalQuestion,viewModel,true)
        }

        WindowSizeClass.Expanded -> {
            DailyQuestionsScreenTablet(dailyCAQuizScreen,questionNo,totalQuestion,viewModel,true)
        }

        else -> {}
    }
    // Because the handler is always enabled, system back never leaves directly; it only asks the
    // view model to show the exit dialog, so leaving by back requires confirming that dialog.
    BackHandler(true) {
        viewModel.onEvent(QuizScreenEvents.EnableExitDialog)
    }
    // The view model owns this flag, and both dismiss and confirm send DisableSubmitDialog, so the
    // dialog is hidden before any navigation happens.
    if (viewModel.showSubmitDialog.collectAsState().value) {
        val title = stringResource(R.string.submit_quiz)
        val description = stringResource(R.string.submit_quiz_description)
        val drawable = R.drawable.dog_2
        val buttonText = stringResource(R.string.submit)
        // On confirm the order is: hide the dialog, send onSubmitClick, then navigate to the
        // "DAILY_CA_QUIZ_RESULT" route, so the submit event is sent before the route changes.
        CustomDialog(
            title = title,
            description = description,
            drawable = drawable,
            buttonText = buttonText,
            onDismiss = {
                viewModel.onEvent(QuizScreenEvents.DisableSubmitDialog)
            },
            onConfirm = {
                viewModel.onEvent(QuizScreenEvents.DisableSubmitDialog)
                viewModel.onEvent(QuizScreenEvents.onSubmitClick)
                navController.navigate("DAILY_CA_QUIZ_RESULT")
            }
        )
    }
    // The exit dialog follows the same pattern as the submit dialog, but its confirm first clears
    // the quiz through onClearQuiz and then pops this screen off the back stack.
    if (viewModel.showExitDialog.collectAsState().value) {
        val title = stringResource(R.string.exit_quiz)
        val description = stringResource(R.string.exit_quiz_description)
        val drawable = R.drawable.sad_dog_2
        val buttonText = stringResource(R.string.exit)
        CustomDialog(
            title = title,
            description = description,
            drawable = drawable,
            buttonText = buttonText,
            onDismiss = {
                viewModel.onEvent(QuizScreenEvents.DisableExitDialog)
            },
            onConfirm = {
                viewModel.onEvent(QuizScreenEvents.DisableExitDialog)
                viewModel.onEvent(QuizScreenEvents.onClearQuiz)
                navController.popBackStack()
            }
        )
    }
}

/**
 * Phone layout: a top bar, an optional question grid, a scrollable question with its options, and
 * the navigation buttons pinned to the bottom; the parent supplies all quiz data.
 */
@Composable
fun CompactQuestionsScreen(
    dailyCAQuizScreenState: QuizScreenState,
    currentQuestion: Int,
    totalQuestions: Int,
    viewModel: QuizViewModel
) {
    // Local UI state, remembered only while this composable stays in composition; the top bar's
    // third callback flips it to show or hide the question grid.
    var showMore by remember {
        mutableStateOf(false)
    }
    Scaffold(
        topBar = {
            QuestionTopBar(
                currentQuestion,
                totalQuestions,
                { viewModel.onEvent(QuizScreenEvents.onPreviousClick) },
                { viewModel.onEvent(QuizScreenEvents.onForwardClick) },
                { showMore = !showMore })
        }
    ) {paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues) .background(color = MaterialTheme.colorScheme.surface) .padding(8.dp)) {
            if (showMore){
                Spacer(Modifier.height(10.dp))
                // A fixed six-column grid whose items come from CompactQuestionGrid, built from
                // the view model and the current state, so a jump to a question goes through the
                // view model.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    content = CompactQuestionGrid(viewModel, dailyCAQuizScreenState)
                )
                Spacer(Modifier.height(15.dp))
            }

            // The 0.85 height fraction plus vertical scroll keeps a long question and its options
            // scrolling inside this area, so they don't push the navigation buttons off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.85f)
                    .background(color = MaterialTheme.colorScheme.surface)
                    .verticalScroll(rememberScrollState())
            ) {

                QuestionScreen(
                    question = dailyCAQuizScreenState.question,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.4f)
                )
                Spacer(Modifier.height(16.dp))
                // The highlighted choice comes from answerOfUser in state, and each tap only sends
                // onConfirmOption with the chosen value, so the selection shows once the view
                // model emits new state.
                Options(
                    answerOfUser = dailyCAQuizScreenState.answerOfUser,
                    options = dailyCAQuizScreenState.optionList
                ) { it ->
                    viewModel.onEvent(QuizScreenEvents.onConfirmOption(it))
                }
            }
            // The weighted spacer takes all leftover height, so the navigation buttons sit at the
            // bottom of the column.
            Spacer(Modifier.weight(1f))
            // The indices are zero-based: with totalQuestions 10, indices 0 to 8 show NEXT and
            // index 9 shows SUBMIT. With totalQuestions 0, 0 < -1 is false, so SUBMIT shows at
            // once.
            QuestionNavigationButton(
                nextButtonText = if (currentQuestion < totalQuestions - 1) "NEXT" else "SUBMIT",
                onPrevClick = {
                    if (currentQuestion > 0) {
                        // This is only sent when the index is above 0, so Previous does nothing on
                        // the first question; the top bar's previous callback sends the event with
                        // no such check.
                        viewModel.onEvent(QuizScreenEvents.onPreviousClick)
                    }
                },
                onNextClick = {
                    if (currentQuestion < totalQuestions - 1) {
                        viewModel.onEvent(QuizScreenEvents.onForwardClick)
                    } else {
                        // On the last question Next only raises the submit dialog; the quiz is
                        // actually submitted when that dialog is confirmed in DailyQuestionScreen.
                        viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog)
                    }
                })
        }
    }
}

/**
 * Tablet layout: two panes above a bottom button row, with the question on the left and the
 * progress stats and question grid on the right. isTestingMode decides whether the stats appear.
 */
@Composable
fun DailyQuestionsScreenTablet(
    dailyCAQuizScreenState: QuizScreenState,
    currentQuestion: Int,
    totalQuestions: Int,
    viewModel: QuizViewModel,
    isTestingMode: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // weight(1f) lets the two panes take all height left over after the bottom navigation row
        // has been measured.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The weights 0.6 and 0.45 are relative: the left pane gets 0.6/1.05, about 57% of the
            // width not used by the divider, and the right pane about 43%.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.6f)
            ) {
                // The show-more callback is a no-op here because the right pane always shows the
                // question grid.
                QuestionTopBar(
                    currentQuestion,
                    totalQuestions,
                    { viewModel.onEvent(QuizScreenEvents.onPreviousClick) },
                    { viewModel.onEvent(QuizScreenEvents.onForwardClick) }, {}, false)
                Spacer(Modifier.height(20.dp))
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colorScheme.surface)
                        .verticalScroll(rememberScrollState())
                )
                {
                    QuestionScreen(
                        question = dailyCAQuizScreenState.question,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.4f)
                    )
                    Spacer(Modifier.height(16.dp))
                    Options(
                        answerOfUser = dailyCAQuizScreenState.answerOfUser,
                        options = dailyCAQuizScreenState.optionList
                    ) { it ->
                        viewModel.onEvent(QuizScreenEvents.onConfirmOption(it))
                    }
                }
            }
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(8.dp)
                    .width(1.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.45f)
                    .padding(start = 8.dp)
            ) {
                Spacer(Modifier.height(20.dp))
                // Both callers pass true, so the points note and the three count rows always show
                // on tablets.
                if (isTestingMode) {
                    InfoRow("Each Correct Answer Rewards 10 pts", R.drawable.points_icon)
                    Spacer(Modifier.height(15.dp))
                    // Each count is read from the view model during composition, and each row gets
                    // its own isAttempted/isAnswered pair: unattempted (false, false), attempted
                    // (true, true), skipped (true, false).
                    QuestionStatsRow(
                        viewModel.getUnattemptedQuestionsCount(),
                        "Unattempted Question",
                        isAttempted = false,
                        isAnswered = false
                    )
                    QuestionStatsRow(
                        viewModel.getAttemptedQuestionsCount(),
                        "Attempted Question",
                        isAttempted = true,
                        isAnswered = true
                    )
                    QuestionStatsRow(
                        viewModel.getSkippedQuestionsCount(),
                        "Skipped Question",
                        isAttempted = true,
                        isAnswered = false
                    )
                }

                Spacer(Modifier.height(10.dp))
                // Four columns capped at 800dp tall. The size comes from viewModel.totalQuestion,
                // not from the totalQuestions parameter, and a tap sends onQuestionClick with the
                // index the grid reports.
                QuestionGrid(
                    columns = 4,
                    maxHeight = 800.dp,
                    totalQuestions = viewModel.totalQuestion,
                    isAnsweredList = dailyCAQuizScreenState.isAnsweredList,
                    isAttemptedList = dailyCAQuizScreenState.isAttemptedList,
                    onQuestionClick = {
                        viewModel.onEvent(QuizScreenEvents.onQuestionClick(it))
                    },
                    isTestingMode = isTestingMode,
                    viewModel = viewModel
                )

            }
        }

        // The row takes 60% of the width so the buttons stay roughly under the question pane
        // instead of spreading across both panes.
        Row(
            modifier = Modifier.fillMaxWidth(0.6f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // The same NEXT/SUBMIT and guarded-previous logic as the phone layout, so both layouts
            // reach the submit dialog the same way.
            QuestionNavigationButton(
                nextButtonText = if (currentQuestion < totalQuestions - 1) "NEXT" else "SUBMIT",
                onPrevClick = {
                    if (currentQuestion > 0) {
                        viewModel.onEvent(QuizScreenEvents.onPreviousClick)
                    }
                },
                onNextClick = {
                    if (currentQuestion < totalQuestions - 1) {
                        viewModel.onEvent(QuizScreenEvents.onForwardClick)
                    } else {
                        viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog)

                    }
                }
            )
        }
    }
}

/**
 * A stateless button row: the caller decides the label of the second button and what both clicks
 * do, and this composable only lays them out.
 */
@Composable
fun QuestionNavigationButton(
    nextButtonText: String,
    onPrevClick: () -> Unit,
    onNextClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
        }

        Spacer(modifier = Modifier.height(20.dp))

        // SpaceBetween puts PREVIOUS at the start and the second button at the end, each fixed at
        // 157 by 49 dp whatever the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            ButtonComposable2(
                modifier = Modifier
                    .height(49.dp)
                    .width(157.dp),
                onClick = onPrevClick,
                text = "PREVIOUS",
                textColor = MaterialTheme.colorScheme.onSecondary,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
            )

            ButtonComposable2(
                modifier = Modifier
                    .height(49.dp)
                    .width(157.dp),
                onClick = onNextClick,
                text = nextButtonText,
                textColor = MaterialTheme.colorScheme.onSecondary,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}


@Preview(
    showBackground = true
)
@Composable
fun CompactOtpScreenPreview() {
    DrUPSCTheme {
    }
}
