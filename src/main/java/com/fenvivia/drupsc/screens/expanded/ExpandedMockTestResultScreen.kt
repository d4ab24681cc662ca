/*
 * Shows a finished mock test's results on a wide screen as two side-by-side columns, with every
 * figure read from the view model's result screen state. The left column holds a half-circle
 * progress gauge and a button that loads all questions before opening review mode. The right
 * column holds a two-column grid of six stat cards and a button that loads a previous attempt by
 * the view model's attempt id. A loading indicator is emitted while the view model's isLoading
 * live data is true, and the system back key pops the stack to the instruction route.
 */
package com.fenvivia.drupsc.screens.expanded

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.screens.compact.testify.mock_test.FinalCardComposable
import com.fenvivia.drupsc.screens.compact.testify.mock_test.HalfCircleProgress
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

/**
 * Takes the nav controller and the shared view model from the caller, so the result state and
 * attempt id come from the same view model instance.
 */
@Composable
fun ExpandedMockTestResultScreen(
    navController: NavHostController,
    viewModel: TestifyMockTestViewModel,
) {
    // The context is captured during composition because the toast callbacks run later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // collectAsState recomposes the screen on each new emission of resultScreenState, and every
    // card below reads from this one snapshot.
    val state by viewModel.resultScreenState.collectAsState()

    // Both columns use weight 1f, so each takes half of the width left after the 16dp padding, and
    // each scrolls on its own.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        //Left Column

        Column (Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(100.dp))
            // Only the percentage is converted, to Float; the attempted and total counts are
            // passed through unchanged.
            HalfCircleProgress(
                state.percentage.toFloat(),
                state.attemptedQuestions,
                130f,
                totalQuestion = state.totalQuestions
            )
            Spacer(modifier = Modifier.height(20.dp))
            Divider(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
            )
            Spacer(modifier = Modifier.height(80.dp))
            // Navigation happens only inside onSuccess, so REVIEW_MODE opens after
            // loadAllQuestions reports success; on error the message is shown as a short toast and
            // the screen stays put.
            ButtonComposable2(
                onClick = {
                    viewModel.loadAllQuestions(
                        onSuccess = { navController.navigate("REVIEW_MODE") },
                        onError = { error ->
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                        },
                    )

                },
                text = "CONTINUE IN REVIEW MODE",
                backgroundColor = white,
                textColor = blue10,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
                modifier = Modifier
                    .height(67.dp)
                    .width(300.dp)
            )

        }

        //Right Column
        Column (Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = "TEST TRACKER",
                color = Color.DarkGray,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 20.sp,
            )
            Spacer(Modifier.height(4.dp))
            // The grid is given a fixed 500dp height because a lazy grid inside a verticalScroll
            // column must have a bounded height; Compose throws when a same-direction scrollable
            // is measured with unbounded height.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .height(500.dp)
                    .padding(12.dp)
            ) {
                // With two fixed columns the six items fill row by row, so Wrong Answers and
                // Accuracy Rate share the first row, the rates and counts follow, and the two time
                // cards form the last row.
                item {
                    FinalCardComposable(
                        title = "Wrong Answers",
                        value = state.wrongAnswers.toString(),
                        perText = "",
                        color = Color.Gray,
                        backgroundColor = Color(0xFFE5FFEB)
                    )
                }

                item {
                    FinalCardComposable(
                        title = "Accuracy Rate",
                        value = state.accuracyRate.toString(),
                        perText = "per",
                        color = Color.Red,
                        backgroundColor = Color(0xFFFFE5E5)
                    )
                }

                item {
                    FinalCardComposable(
                        title = "Attempt Rate",
                        value = state.attemptRate.toString(),
                        perText = "per",
                        color = Color.Green,
                        backgroundColor = Color(0xFFE5FFEB)
                    )
                }

                // The unanswered count is derived here rather than read from state; for example
                // 100 total and 72 attempted gives 28.
                item{
                    FinalCardComposable(
                        title = "Questions not Answered",
                        value = (state.totalQuestions - state.attemptedQuestions).toString(),
                        perText = "",
                        color = Color.Gray,
                        backgroundColor = Color.LightGray
                    )
                }

                // The min and sec units come only from perText; the values themselves are shown
                // exactly as their toString output.
                item {
                    FinalCardComposable(
                        title = "Total Time Spent",
                        value = state.totalTimeSpentMinutes.toString(),
                        perText = "min",
                        color = Color.Red,
                        backgroundColor = Color(0xFFFFE5E5)
                    )
                }

                item {
                    FinalCardComposable(
                        title = "Avg Time Spent/Question",
                        value = state.averageTimePerQuestionSeconds.toString(),
                        perText = "sec",
                        color = Color.Green,
                        backgroundColor = Color(0xFFE5FFEB)
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
            )
            // Together with the next spacer this leaves 32dp between the divider and the button.
            Spacer(Modifier.height(16.dp))
            Spacer(modifier = Modifier.height(16.dp))
            // attemptId must hold a String when the button is tapped, since both the argument and
            // the route use an as String cast that throws on null. The route is built by appending
            // the id, so an id of a1 gives PREVIOUS_MOCK_TEST_RESULT/a1.
            ButtonComposable2(
                onClick = {
                    viewModel.loadAllDataAndNavigate(
                        isTestingMode = false,
                        localAttemptId = viewModel.attemptId.value as String,
                        onSuccess = {
                            navController.navigate("PREVIOUS_MOCK_TEST_RESULT/" + (viewModel.attemptId.value as String))

                        },
                        onError = { error ->
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                        }
                    )

                },
                text = "VIEW PREVIOUS ATTEMPT",
                backgroundColor = white,
                textColor = blue10,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
                modifier = Modifier
                    .height(67.dp)
                    .width(300.dp)
            )
            Spacer(Modifier.height(16.dp))


        }



    }

    // observeAsState yields null before the live data has a value, and the == true check treats
    // that null as not loading.
    if(viewModel.isLoading.observeAsState().value == true){
        LoadingIndicator2()
    }

    // Overrides system back to pop to the nearest entry whose route is the instruction pattern;
    // inclusive false keeps that entry, so it becomes the visible screen.
    BackHandler {
        navController.popBackStack(route = "MOCK_TEST_INSTRUCTION/{testId}", inclusive = false)
    }

}

/**
 * Preview device spec of 1280 by 800 dp at 240 dpi, a landscape size wide enough for the
 * two-column layout.
 */
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
@Composable
fun FinalScoreScreenPreview() {
    DrUPSCTheme {
    }
}
