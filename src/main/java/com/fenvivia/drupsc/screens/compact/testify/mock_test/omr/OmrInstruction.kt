/*
 * Shows the instructions before an OMR-style mock test and sends the user on to the sheet, the
 * result, or a resumed attempt. OmrInstructionScreen hands the test id to the view model once,
 * then reads the view model's attemptStatus and reviewMode states. Those two values together
 * choose the button label, its colors and the caption beside it. The button's click either
 * navigates straight to the result route or asks the view model to set up the OMR test first.
 * TextRowWithIcon builds the instruction bullets, and LegendRow builds the sample answer bubbles
 * that explain the sheet's marking.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test.omr

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.screens.medium.ArrowForward
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun OmrInstructionScreen(
    navController: NavHostController,
    viewModel: TestifyMockTestViewModel,
    testId: String,
) {
    val context = LocalContext.current

    // LaunchedEffect(Unit) runs once when the screen enters composition, not on each
    // recomposition. A new testId passed while the screen stays composed is therefore not sent
    // again.
    LaunchedEffect(Unit) {
        viewModel.updateTestSeriesID(testId)
    }
    // Both values are collected as state, so a change in the view model recomposes the label,
    // colors and caption below.
    val attemptStatus by viewModel.attemptStatus.collectAsState()
    val reviewMode by viewModel.reviewMode.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The inner column is capped at 85% of the height left over, so long instruction text
            // scrolls inside it while the button row keeps its place under it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.85f) // Takes 85% of the available height
                    .verticalScroll(rememberScrollState()), // Scrollable content
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                TextRowWithIcon(
                    text = "Before you start, make sure you read each question carefully. For every question, tap on the option that best answers the question. You can change your answer anytime before submitting, so don't worry about making a mistake right away. Take your time to double-check your selections!"
                )
                Spacer(modifier = Modifier.height(16.dp))

                TextRowWithIcon(text = "Before you begin, carefully read each question. Mark your chosen option directly on the OMR sheet displayed on your screen by tapping the answer that best fits. " +
                        "You can change your selection anytime before submitting, so take your time. " +
                        "Once you've answered all questions, review your choices and hit 'Submit' when you're ready. " +
                        "Remember, accuracy is key—take a moment to double-check before submitting!"
                )
                Spacer(modifier = Modifier.height(16.dp))

                LegendRow(
                    text = "Attempted Question",
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(16.dp))

                LegendRow(
                    text = "Unattempted Question",
                    color = Color.White
                )


            }
            // The weight takes whatever space remains after the capped scroll area is measured.
            Spacer(modifier = Modifier.weight(1f)) // Ensures this row stays at the bottom
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // reviewMode is tested before attemptStatus, so it wins. For example, reviewMode
                // true with attemptStatus "NOT_STARTED" still gives "RESULT". Any status other
                // than exactly "NOT_STARTED" falls through to "CONTINUE".
                val buttonText = when {
                    reviewMode -> "RESULT"
                    attemptStatus == "NOT_STARTED" -> "START"
                    else -> "CONTINUE"
                }
                // The color branches use the same order as the label, so each label always comes
                // with its own color. The text color below follows that order too.
                val buttonColor = when {
                    reviewMode -> darkBlue10
                    attemptStatus == "NOT_STARTED" -> MaterialTheme.colorScheme.primary
                    else -> darkGreen10
                }
                val buttonTextColor = when {
                    reviewMode -> white
                    attemptStatus == "NOT_STARTED" -> MaterialTheme.colorScheme.onSecondary
                    else -> white
                }

                // The width is held between 130 and 150 dp, so the caption beside the button gets
                // the rest of the row.
                ButtonComposable2(
                    modifier = Modifier
                        .height(50.dp)
                        .widthIn(min = 130.dp, max = 150.dp),
                    onClick = {
                        if (reviewMode) {
                            // In review mode the click skips the view model setup and navigates by
                            // the literal route string.
                            navController.navigate("MOCK_TEST_RESULT")
                        } else {
                            // The move to the sheet happens only inside onSuccess, after the view
                            // model finishes its setup. onError gets a message, which is shown as
                            // a short toast through the context read at the top of the function.
                            viewModel.initializeOmrTestViewModel(
                                onSuccess = { navController.navigate("OMR_SHEET") },
                                onError = {
                                    Toast.makeText(
                                        context,
                                        it,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            )
                        }
                    },
                    text = buttonText,
                    textColor = buttonTextColor,
                    backgroundColor = buttonColor,
                    shadowColor = MaterialTheme.colorScheme.onSecondary,
                )
                Spacer(modifier = Modifier.width(10.dp))

                // The caption uses the same branch order as the button, so its text always matches
                // the button's state.
                LabelText(
                    text = when {
                        reviewMode -> "You have already attempted this test. Check your Results"
                        attemptStatus == "NOT_STARTED" -> "(Only the first attempt will be recorded, so be prepared. This is your chance to give the test your best effort)"
                        else -> "(Resume where you left off.)"
                    }
                )


            }
        }

    }

    // isLoading is observed LiveData, and observeAsState gives null until the first value arrives.
    // The "== true" test treats null as not loading.
    if (viewModel.isLoading.observeAsState().value == true) {
        LoadingIndicator2()
    }
}

/**
 * Draws an arrow icon followed by a paragraph that wraps across the rest of the width. Top
 * alignment keeps the icon level with the first line of text.
 */
@Composable
fun TextRowWithIcon(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top // Align items to the top
    ) {
        ArrowForward(primaryColor = Color.White)
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = Color.Black,
            fontSize = 14.sp,
            lineHeight = 20.sp // Adds spacing between lines
        )
    }
}

/**
 * Draws a sample answer bubble with the letter "A" and a label, filled with the given color. The
 * letter's color is picked by comparing text to the exact string "Attempted Question". Only that
 * label gets a white letter, which suits the black fill passed for it above. If the wording at the
 * call site changes, the letter turns black on a black fill.
 */
@Composable
fun LegendRow(text: String, color: Color) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArrowForward(primaryColor = Color.White)

        Spacer(modifier = Modifier.width(8.dp))

        // RoundedCornerShape(50) means 50 percent corners, so the 30 dp box becomes a circle. The
        // border is drawn on this Box, and the Surface inside fills the same circle.
        Box(
            modifier = Modifier
                .size(30.dp)
                .border(1.dp, Color.Black, RoundedCornerShape(50)),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(50),
                color = color
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = "A",
                        color = if (text == "Attempted Question") Color.White else Color.Black,
                        fontSize = 14.sp
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = text,
            color = Color.Black,
            fontSize = 14.sp
        )
    }
}

/**
 * The theme wrapper has an empty body, so this preview shows none of the screen's content.
 */
@Preview(showBackground = true)
@Composable
fun OmrInstructionScreenPreview() {
    DrUPSCTheme {

    }
}
