/*
 * Builds the tablet layout of a quiz question screen: two side-by-side panes above a row of
 * navigation buttons, all drawn from a QuizScreenState snapshot and a QuizViewModel. The left pane
 * holds the top bar with an optional timer, then a loader, a retry button, or the scrollable
 * question with its options and, outside testing mode, the solution. The right pane holds attempt
 * counts and a grid of question numbers. User actions go to the view model as QuizScreenEvents
 * values, except the retry call and the final navigation, so the screen keeps no state of its own
 * and redraws from what it observes.
 */
package com.fenvivia.drupsc.screens.medium

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AppBar.QuestionTopBar
import com.fenvivia.drupsc.components.AppBar.convertSecondsToMinutes
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.CustomSquareRadioButton
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.Loader
import com.fenvivia.drupsc.components.Options
import com.fenvivia.drupsc.components.QuestionButton
import com.fenvivia.drupsc.components.QuestionScreen
import com.fenvivia.drupsc.components.UnderLineHeading
import com.fenvivia.drupsc.components.WebView
import com.fenvivia.drupsc.screens.compact.ca_section.QuestionNavigationButton
import com.fenvivia.drupsc.screens.state.QuizScreenState
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

/**
 * Renders one question of a quiz. currentQuestion is treated as a zero-based index: Previous is
 * allowed only above 0, and the last question is totalQuestions-1. testScreen only changes where
 * the user's chosen option is read from, and isTestingMode decides whether the timer, the stats
 * rows and the solution appear and what the last question's button does.
 */
@Composable
fun QuestionsScreenTablet(
    quizScreenState: QuizScreenState,
    currentQuestion: Int,
    totalQuestions: Int,
    viewModel: QuizViewModel,
    isTestingMode: Boolean,
    attemptId: String,
    navController: NavHostController,
    testScreen: String
){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // Takes 85% of the column's height so the navigation row below keeps the remaining space.
        // The left pane gets 55% of the width; the divider and the right pane share what is left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.85f)
                .background(MaterialTheme.colorScheme.surface),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.55f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // Collecting the timer flow as state makes this bar recompose on every tick.
                    // The value is passed through toInt before convertSecondsToMinutes formats it,
                    // and it is shown only when isTestingMode is true.
                    val timerValue = viewModel.timer.collectAsState().value
                    QuestionTopBar(
                        currentQuestion = currentQuestion,
                        totalQuestions = totalQuestions,
                        onBackClick = { viewModel.onEvent(QuizScreenEvents.onPreviousClick) },
                        onForwardClick = { viewModel.onEvent(QuizScreenEvents.onForwardClick) },
                        isShowMoreRequired = false,
                        timer = convertSecondsToMinutes(timerValue.toInt()),
                        isTimerRequired = isTestingMode
                    )

                }

                Spacer(modifier = Modifier.height(20.dp))
                // observeAsState yields null until the LiveData has a value, so comparing with
                // true treats that first moment as not loading. The right pane repeats this same
                // check, so both panes switch to the loader together.
                if (viewModel.isLoading.observeAsState().value == true) {
                    Loader(
                        modifier = Modifier.fillMaxSize(),
                        clickable = true
                    )
                } else {

                    // isRetryVisible is read as a Compose state value, so the pane switches
                    // between the retry button and the question as soon as the view model changes
                    // it.
                    if(viewModel.isRetryVisible.value){
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){
                            ButtonComposable2(modifier = Modifier
                                .height(49.dp)
                                .width(157.dp),
                                onClick = {
                                    viewModel.getAllSubmittedAnswers(attemptId)
                                },
                                text = "Retry",
                                shadowColor = MaterialTheme.colorScheme.onSecondary,
                                textColor = MaterialTheme.colorScheme.onSecondary
                            )
                        }


                    }else {
                        // Only this inner column scrolls, so a long question, option list or
                        // explanation never pushes the top bar out of view.
                        Column(
                            modifier =
                                Modifier.fillMaxWidth().fillMaxHeight(0.85f).background(MaterialTheme.colorScheme.surface)
                                    .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            QuestionScreen(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight(0.4f),
                                question = quizScreenState.question
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // When the screen shows a previous mock test result, the selected
                            // option comes from the view model's stored attempt for
                            // currentQuestion. Every other screen uses the answer held in
                            // quizScreenState. Picking an option sends onConfirmOption with the
                            // option the Options composable reports.
                            Options(
                                answerOfUser = if (testScreen == "PREVIOUS_MOCK_TEST_RESULT")viewModel.getAttemptedOptionByIndex(currentQuestion) else  quizScreenState.answerOfUser,
                                options = quizScreenState.optionList,
                                isTestingMode = isTestingMode,
                                correctAnswer = quizScreenState.correctAnswer
                            ) {
                                viewModel.onEvent(QuizScreenEvents.onConfirmOption(it))
                            }
                            Spacer(modifier = Modifier.height(4.dp))

                            // The solution block is left out in testing mode, so the correct
                            // answer and explanation only show outside a test.
                            if (!isTestingMode) {
                                Column(
                                    modifier = Modifier.padding(8.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    UnderLineHeading(
                                        height = 30.dp,
                                        width = 70.dp,
                                        text = "  SOLUTIONS"
                                    )
                                    Spacer(modifier = Modifier.height(5.dp))
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(8.dp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // A selected, disabled square radio button in yellow10
                                        // acts as a fixed marker in front of the correct answer.
                                        // Its click handler does nothing.
                                        CustomSquareRadioButton(
                                            selected = true,
                                            onClick = {},
                                            enabled = false,
                                            color = yellow10
                                        )
                                        Spacer(modifier = Modifier.width(10.dp))
                                        // A null option text becomes an empty label rather than
                                        // failing.
                                        LabelText(
                                            modifier = Modifier.padding(bottom = 8.dp),
                                            text = quizScreenState.correctAnswer.option
                                                ?: "",
                                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp)
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(5.dp))
                                    // The explanation is passed as HTML and rendered by the
                                    // WebView composable, not as plain text.
                                    WebView(
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        htmlContent = quizScreenState.explanation
                                    )
                                }
                            }
                        }
                    }
                }

            }
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(8.dp)
                    .width(1.dp)
            )
            if (viewModel.isLoading.observeAsState().value == true) {
                Loader(
                    modifier = Modifier.fillMaxSize(),
                    clickable = true
                )
            } else {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    Spacer(modifier = Modifier.height(20.dp))
                    // The three rows use the two flags to pick the button look for each group:
                    // unattempted is false/false, attempted is true/true, and skipped is attempted
                    // but not answered. The counts come from the view model on each recomposition.
                    if (isTestingMode) {
                        Spacer(modifier = Modifier.height(15.dp))
                        QuestionStatsRow(questionCount = viewModel.getUnattemptedQuestionsCount(), "Unattempted Question", isAttempted = false, isAnswered = false)
                        QuestionStatsRow(questionCount = viewModel.getAttemptedQuestionsCount(), "Attempted Question", isAttempted = true, isAnswered = true)
                        QuestionStatsRow(questionCount = viewModel.getSkippedQuestionsCount(), "Skipped Question", isAttempted = true, isAnswered = false)
                    }

                    Spacer(modifier = Modifier.height(10.dp))


                    // The grid size comes from viewModel.totalQuestion, while the answered and
                    // attempted flags come from quizScreenState. Each clicked index is sent back
                    // as an onQuestionClick event.
                    QuestionGrid(
                        columns = 4 ,
                        maxHeight = 800.dp,
                        totalQuestions = viewModel.totalQuestion,
                        isAnsweredList = quizScreenState.isAnsweredList,
                        isAttemptedList = quizScreenState.isAttemptedList,
                        onQuestionClick = { index ->
                            viewModel.onEvent(QuizScreenEvents.onQuestionClick(index))
                        },
                        isTestingMode = isTestingMode,
                        viewModel = viewModel
                    )

                    Spacer(modifier = Modifier.height(15.dp))
                }

            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(0.6f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The label and the action follow the same three cases. For example, with
            // totalQuestions 10: indexes 0 to 8 show NEXT and move forward. Index 9 shows SUBMIT
            // in testing mode and opens the submit dialog, otherwise it shows END and navigates to
            // MOCK_TEST_RESULT.
            QuestionNavigationButton(
                nextButtonText = when {
                   currentQuestion < totalQuestions-1 -> "NEXT"
                   isTestingMode -> "SUBMIT"
                    else -> "END"
                },
                onPrevClick = {
                    if (currentQuestion > 0) {
                        viewModel.onEvent(QuizScreenEvents.onPreviousClick)
                    }
                },
                onNextClick = {
                    if (currentQuestion < totalQuestions-1) {
                        viewModel.onEvent(QuizScreenEvents.onForwardClick)
                    } else if (isTestingMode) {
                        // Submitting goes through a dialog event rather than straight to the
                        // result screen, so the last step in testing mode waits for confirmation.
                        viewModel.onEvent(QuizScreenEvents.EnableSubmitDialog)
                    } else {
                        navController.navigate("MOCK_TEST_RESULT")
                    }
                }
            )
        }

    }

}

/**
 * Shows an arrow, a 26dp icon and a black label in one row. The icon defaults to points_icon, and
 * its null contentDescription means accessibility services skip it as decorative.
 */
@Composable
fun InfoRow(text: String, iconId: Int = R.drawable.points_icon) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArrowForward()
        Spacer(modifier = Modifier.width(5.dp))
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(26.dp)
        )
        Spacer(modifier = Modifier.width(15.dp))
        LabelText(text = text, color = black, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Shows one count of questions as a non-clickable QuestionButton, drawn in the same style as grid
 * cells with the given attempted and answered flags, beside its label. The button's click handler
 * is empty, so these rows are display only.
 */
@Composable
fun QuestionStatsRow(
    questionCount: Int,
    label: String,
    isAttempted: Boolean = false,
    isAnswered: Boolean = false
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArrowForward(
            secondaryColor = Color.White
        )
        Spacer(modifier = Modifier.width(5.dp))
        QuestionButton(
            questionCount = questionCount,
            onQuestionButtonClick = {},
            isAnswered = isAnswered,
            isAttempted = isAttempted,
            width = 50.dp,
            height = 45.dp
        )
        Spacer(modifier = Modifier.width(5.dp))
        LabelText(
            text = label,
            color = black,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Lays out one numbered cell per question in a fixed number of columns. heightIn caps the grid at
 * maxHeight so it can sit inside a larger layout and scroll within that height instead of growing
 * without bound.
 */
@Composable
fun QuestionGrid(
    modifier: Modifier = Modifier,
    columns: Int = 6,
    maxHeight: Dp = 500.dp,
    totalQuestions: Int,
    isAnsweredList: List<Boolean>,
    isAttemptedList: List<Boolean>,
    onQuestionClick: (Int) -> Unit,
    isTestingMode: Boolean,
    viewModel: QuizViewModel
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .heightIn(max = maxHeight)
    ) {
        // Creates one item for each index from 0 up to totalQuestions-1. QuestionGridItem returns
        // the item content, which is then called right away with the grid item scope and the
        // current index. Both flag lists are passed through unchanged.
        items(totalQuestions) { index ->
            QuestionGridItem(onQuestionClick,isAnsweredList,isAttemptedList,isTestingMode,viewModel)(this, index)
        }
    }
}
