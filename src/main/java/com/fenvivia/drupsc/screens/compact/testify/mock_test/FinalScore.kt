/*
 * Shows the result of a finished mock test and chooses a layout by window width: compact and
 * medium widths share one layout, and expanded width hands off to a separate screen. The compact
 * layout reads the view model's resultScreenState on each recomposition. It feeds that state into
 * a half-circle score gauge, which also draws attempted and unattempted counts through
 * TotalQuestions, and into a three-column grid of stat tiles. Its two buttons ask the view model
 * to load data and pass callbacks that either navigate or show a toast on error. A loading overlay
 * follows the view model's isLoading LiveData, and a back press returns to the mock test list.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.navigation.mainscreen.MainScreen
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.expanded.ExpandedMockTestResultScreen
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun FinalScoreScreen(navController: NavHostController,viewModel: TestifyMockTestViewModel){
    val windowSize= rememberWindowSizeClass()
    // Only Expanded gets its own layout; Medium falls through to the same compact screen, so
    // changes to the compact layout also affect tablets in portrait.
    when(windowSize){
        WindowSizeClass.Compact-> {
            CompactMockTestResultScreen(navController,viewModel)

        }
        WindowSizeClass.Medium->{
            CompactMockTestResultScreen(navController,viewModel)
        }
        WindowSizeClass.Expanded->{
            ExpandedMockTestResultScreen(navController,viewModel)
        }

    }

}
@Composable
fun CompactMockTestResultScreen(navController: NavHostController,viewModel: TestifyMockTestViewModel){
    val context= LocalContext.current
    // collectAsState subscribes to the flow and triggers recomposition on each emission, so every
    // state.value read below always reflects the latest result.
    val state=viewModel.resultScreenState.collectAsState()

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally) {

        // The percentage is converted to Float for the gauge, and arcWidth 130f overrides the 180f
        // default; it is a stroke width in pixels, not dp, so its visual thickness varies with
        // screen density.
        HalfCircleProgress(
            score = state.value.percentage.toFloat(),
            attemptedQuestion = state.value.attemptedQuestions,
            arcWidth = 130f,
            totalQuestion = state.value.totalQuestions

        )

        Spacer(modifier = Modifier.height(4.dp))
        Divider(
            modifier = Modifier.padding( top=0.dp,
                start=16.dp, end=16.dp, bottom=0.dp))
              Spacer(modifier = Modifier.height(8.dp))
        // Add Test Tracker Heading
        Text(
            text = "TEST TRACKER",
            color = Color.DarkGray,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(modifier = Modifier.height(4.dp))

        // A lazy grid cannot measure with unbounded height inside a verticalScroll column, so the
        // fixed 320.dp height is required, not cosmetic. Six items in three fixed columns give two
        // rows. Each item call builds a value from the state and invokes it with the grid's item
        // scope as its argument.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .height(320.dp) // Fixed height for the grid
                .padding(12.dp), // Optional padding around the grid
            content = {
                item{ WrongAnswersItem(state)(this) }
                item{ AccuracyRateItem(state)(this) }
                item { AttemptRateItem(state)(this) }
                item{ RankItem(state)(this) }
                item { TotalTimeItem(state)(this) }
                item { AverageTimeItem(state)(this) }
            }
        )
        HorizontalDivider(
            modifier = Modifier.padding(start=16.dp, top=0.dp, end=16.dp, bottom=0.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The navigation and toast helpers are created inside the click lambda, so a new instance
        // is made on each tap. Only their invoke references are handed to the view model as
        // success and error callbacks.
        ButtonComposable2(text = "CONTINUE IN REVIEW MODE", textColor = white,
            backgroundColor = MaterialTheme.colorScheme.onSecondary,
            shadowColor = blue10,
            modifier = Modifier
                .height(67.dp)
                .width(300.dp), onClick = {
                viewModel.loadAllQuestions(
                    onSuccess = ReviewModeNavigation(navController)::invoke,
                    onError = ResultToast(context)::invoke
                )
        })
        Spacer(modifier = Modifier.height(16.dp))

        // attemptId.value is read when the button is tapped, not when the screen composes, so the
        // attempt id current at that moment is the one sent. isTestingMode = false asks for result
        // data instead of a fresh test.
        ButtonComposable2(text = "VIEW PREVIOUS ATTEMPT", textColor = white,
            backgroundColor = MaterialTheme.colorScheme.onSecondary,
            shadowColor = blue10,
            modifier = Modifier
                .height(67.dp)
                .width(300.dp), onClick = {
                viewModel.loadAllDataAndNavigate(
                    isTestingMode = false,
                    localAttemptId = viewModel.attemptId.value,
                    onSuccess = PreviousResultNavigation(navController,viewModel)::invoke,
                    onError = PreviousResultToast(context)::invoke
                )
        })
        Spacer(modifier = Modifier.height(16.dp))


    }
    //  code snippet for LoadingIndicator
    val isLoadingState = viewModel.isLoading.observeAsState()
    // observeAsState yields null until the LiveData has a value, so the explicit == true check
    // keeps the indicator hidden for both null and false.
    if (isLoadingState.value == true) {
        LoadingIndicator2()
    }

    //  code snippet for handle back button
    // Back press returns to the mock test list
    BackHandler {
        // inclusive = false pops everything above the mock test list and keeps that list on
        // screen. If that route is not on the back stack, nothing is popped.
        navController.popBackStack(MainScreen.MOCK_TEST_LIST.toString(),false)
    }
}
/**
 * Draws a labelled row with a rounded pill that shows "attempted/total". The gauge also reuses it
 * for the unattempted count by passing the remainder as attempted.
 */
@Composable
fun TotalQuestions(
    text:String,
    attempted: Int,
    total: Int,
    backgroundColor: Color,
    textColor: Color
){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The row spans 78% of the width and is centered by the outer Box. The label's weight(1f)
        // takes all leftover space, which pushes the pill to the row's right end.
        Row(
            modifier = Modifier
                .fillMaxWidth(0.78f), // Adjust the width to center content
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = Color.DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .background(backgroundColor, shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "$attempted/$total",
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

    }

}
/**
 * Draws the score as an arc from the 9 o'clock position clockwise over the top. It overlays the
 * numeric score, the "Your Score" label and two count rows centered in the same Box.
 */
@Composable
fun HalfCircleProgress(
    score: Float,
    attemptedQuestion: Int,
    arcWidth: Float = 180f,
    spacerHeight: Dp = 120.dp,
    indicatorSize: Dp = 230.dp, // Set a specific size if necessary
    scoreFontSize: TextUnit = 32.sp,
    totalQuestion:Int
) {
    // Maps a 0 to 100 percentage onto a half circle. For example, a score of 62.5 gives 0.625 ×
    // 180 = 112.5 degrees, and 100 fills the full 180.
    val sweepAngle = (score / 100f) * 180f // Half-circle sweep angle

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Both arcs use the canvas bounds as their oval. A stroke is centered on the path, so half
        // of arcWidth extends beyond indicatorSize on each side.
        Canvas(
            modifier = Modifier
                .size(indicatorSize) // Use the custom indicatorSize or adjust it for responsiveness
        ) {
            // Background half-circle (gray) using customizable arcWidth
            drawArc(
                color = Color.LightGray,
                startAngle = 180f,
                sweepAngle = 180f,
                useCenter = false,
                style = Stroke(width = arcWidth) // Use the provided arcWidth
            )
            // Progress arc for the score
            drawArc(
                color = Color(0xFFFFC107),
                startAngle = 180f,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = Stroke(width = arcWidth) // Use the provided arcWidth
            )
        }

        Column(modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The Column overlays the Canvas within the Box, and this spacer pushes the score text
            // down into the open middle of the arc instead of the top edge.
            Spacer(modifier = Modifier.height(spacerHeight)) // Use the custom spacerHeight

            // "%.1f" rounds to one decimal using the default locale. For example, 72.46 shows as
            // "72.5", and some locales print a comma separator.
            Text(
                text = "%.1f".format(score), // Display the score with 1 decimal place
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.DarkGray,
                fontSize = scoreFontSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Your Score",
                color = Color.DarkGray,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp)) // Adjust spacing between "Your Score" and counts

            // Wrap Attempted and Unattempted questions in a Column for centering
            Column(
                horizontalAlignment = Alignment.CenterHorizontally // Center-align the content inside
            ) {

                TotalQuestions(
                    text = "Attempted Questions",
                    attempted = attemptedQuestion,
                    total = totalQuestion,
                    backgroundColor =Color(0xFFF6DD95),
                    textColor = Color.Black

                )
                // This log call runs on every recomposition of the gauge, not once per screen.
                Log.d("total","TotalQuestion: $totalQuestion")
                // Unattempted is derived, not read from state. For example, total 100 and
                // attempted 64 show "36/100".
                TotalQuestions(
                    text = "Unattempted Questions",
                    attempted = totalQuestion - attemptedQuestion,
                    total = totalQuestion,
                    backgroundColor =Color(0xFFF6DD95),
                    textColor = Color.Black
                )

            }
        }
    }
}

/**
 * A fixed-size 135 by 140 dp stat tile that shows a large value with a small suffix above a
 * pill-shaped title.
 */
@Composable
fun FinalCardComposable(
    title: String,
    value: String,
    perText: String,
    color: Color,
    backgroundColor: Color
){
    // The card's onSecondary container is mostly hidden by the inner surface-colored Column, and
    // it stays visible only where that Column is inset.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .width(135.dp) // Adjust width as per requirement
            .height(140.dp), // Adjust height as per requirement
        shape = RoundedCornerShape(4.dp), // Change shape here
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.onSecondary,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 6.dp
        ),

        ){
            // Padding only on the end and bottom leaves a 2.5.dp strip of the card's container
            // color along the right and bottom edges. Clipping before background keeps the surface
            // fill inside the 4.dp rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        end = 2.5.dp,
                        bottom = 2.5.dp
                    )
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        MaterialTheme.colorScheme.surface
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                // Row to align value and perText at the bottom center
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom // Align the items at the bottom
                ) {
                    // Alignment.Bottom aligns the bottoms of the two text boxes, not their
                    // baselines, so the 10.sp suffix sits near the bottom edge of the 36.sp value.
                    Text(
                        text = value,
                        color = color,
                        fontSize = 36.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        text = perText,
                        color = color,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Title with background color
                Box(
                    modifier = Modifier
                        .background(backgroundColor, shape = RoundedCornerShape(16.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        color = Color.Black,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

    }

}
@Preview(showSystemUi = true)
@Composable
fun FinalScorePreview() {
    DrUPSCTheme {
    }
}
