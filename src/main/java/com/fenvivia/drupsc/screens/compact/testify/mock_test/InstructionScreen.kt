/*
 * Shows the instructions page that comes before a mock test and sends the user on to the test or
 * its result. InstructionScreen passes the test id to the view model once, then observes
 * attemptStatus and reviewMode. Those two values decide the action button's label, colours,
 * caption and navigation target. TestInstructionsScreen builds the fixed guideline text from
 * InstructionItem blocks, each a semibold title followed by bulleted lines. Before it opens the
 * test route, the button calls initializeViewModel, and that order has to stay.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.screens.medium.QuestionStatsRow
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun InstructionScreen(navController: NavHostController, viewModel: TestifyMockTestViewModel, testId: String) {
    // Because the key is Unit, this runs once each time the screen enters composition.
    // Recompositions do not run it again, so a different testId passed later while the screen
    // stays shown is not sent to the view model.
    LaunchedEffect (Unit) {
        viewModel.updateTestSeriesID(testId)
    }
    // collectAsState subscribes to the view model's flows, and each new value recomposes this
    // screen. The button label, colours and caption are then worked out again from the latest pair
    // of values.
    val attemptStatus by viewModel.attemptStatus.collectAsState()
    val reviewMode by viewModel.reviewMode.collectAsState()
    // The padding sits before verticalScroll, so the 12dp inset stays outside the scrolling
    // content while the long instruction list scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TestInstructionsScreen()

        Spacer(modifier = Modifier.height(24.dp))
        // These are three legend rows that use the same count of 1. Only the label and the two
        // boolean flags differ between them.
        QuestionStatsRow(1,"Unattempted Question",false,false)
        QuestionStatsRow(1,"Attempted Question",true,true)
        QuestionStatsRow(1,"Skipped Question",true,false)

        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // reviewMode is checked first, so it overrides attemptStatus. A status of
            // "NOT_STARTED" together with reviewMode true still gives "RESULT". Any status other
            // than the exact string "NOT_STARTED" is treated as resumable and gives "CONTINUE".
            val buttonText = if(reviewMode){
                "RESULT"
            } else {
                if(attemptStatus == "NOT_STARTED"){
                    "START"
                }else{
                    "CONTINUE"
                }
            }
            // This uses the same branching as the label. For example, a test not yet started gets
            // the theme's primary background, while a resumable one gets darkGreen10.
            val containerColor = if(reviewMode){
                darkBlue10
            } else {
                if(attemptStatus == "NOT_STARTED"){
                    MaterialTheme.colorScheme.primary
                }else{
                    darkGreen10
                }
            }
            // Text colour follows the same three cases: white on the review and continue buttons,
            // and the theme's onSecondary on the start button.
            val contentColor = if(reviewMode){
                white
            } else {
                if(attemptStatus == "NOT_STARTED"){
                    MaterialTheme.colorScheme.onSecondary
                }else{
                    white
                }
            }
            // widthIn keeps the button between 130dp and 150dp, so "START", "CONTINUE" and
            // "RESULT" keep a similar width.
            ButtonComposable2(
                modifier = Modifier
                    .height(50.dp)
                    .widthIn(min = 130.dp, max = 150.dp),
                onClick = {
                    if(reviewMode){
                        // Review mode goes straight to the result route and skips
                        // initializeViewModel, so whatever state the view model already holds is
                        // left unchanged.
                        navController.navigate("MOCK_TEST_RESULT")
                    } else{
                        // This runs for both START and CONTINUE, before navigation, so the test
                        // route always opens after the view model has been initialized from this
                        // screen.
                        viewModel.initializeViewModel()
                        navController.navigate("MOCK_TEST")
                    }
                },
                text = buttonText,
                textColor = contentColor,
                backgroundColor = containerColor,
                shadowColor = MaterialTheme.colorScheme.onSecondary
            )
            // This 10dp gap separates the button from the caption in the same row.
            Spacer(modifier = Modifier.width(10.dp))
            // The caption repeats the three-way choice so it matches the button: a result hint, a
            // first-attempt warning, or a resume note.
            LabelText(
                text = if(reviewMode){
                    "You have already attempted this test. Check your Results"
                } else {
                    if(attemptStatus == "NOT_STARTED"){
                        "(Only the first attempt will be recorded, so be prepared. This is your chance to give the test your best effort)"
                    } else {
                        "(Resume where you left off.)"
                    }
                })
        }
    }
}
@Composable
fun TestInstructionsScreen() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This heading sits above the grouped sections. The sections appear in the same order as
        // the calls below.
        Text(
            text = "Test Preparation Instructions",
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )

        InstructionItem(
            title = "Preparation",
            instructions = listOf(
                "Revise the syllabus thoroughly.",
                "Avoid attempting the test unprepared.",
                "Treat every test like a final exam."
            )
        )

        InstructionItem(
            title = "Mode of Attempt",
            instructions = listOf(
                "Offline: Use a hard-copy Question Booklet + mark answers on e-OMR in the Dr. UPSC App.",
                "Online: Attempt the test directly in the Dr. UPSC App."
            )
        )

        // The re-attempt rules here are display text only. Nothing in this file checks or enforces
        // them.
        InstructionItem(
            title = "Attempt & Re-attempt Rules",
            instructions = listOf(
                "No re-attempt for detailed analysis/rank after submission.",
                "Review Mode allows a second attempt for marks only (no rank/analysis).",
                "Make your first attempt count to get full analysis and rank."
            )
        )

        InstructionItem(
            title = "Post-Test Analysis",
            instructions = listOf(
                "View your score, rank, and analytics in the app.",
                "Identify weak areas to focus on."
            )
        )

        InstructionItem(
            title = "Test-Solution Analysis",
            instructions = listOf(
                "Go through solution videos and discussions.",
                "Strengthen your understanding of difficult concepts."
            )
        )

        // The two-hour resume window is stated only as text. This screen does not track any time
        // limit.
        InstructionItem(
            title = "Important Test Guidelines",
            instructions = listOf(
                "A reliable internet connection is essential for a smooth test-taking experience.",
                "To prevent disruptions, please refrain from closing the application while you are in the middle of the test.",
                "For the best performance, do not open other applications while taking the test.",
                "In case the app unexpectedly closes before submitting your test, you’ll be able to resume from where you left off within 2 hours. Make sure to complete it within this time frame."
            )
        )
    }
}

/**
 * This renders one titled section. The title uses bodyLarge made semibold, and each entry appears
 * on its own line after a bullet prefix. An empty list shows only the title. The 16dp bottom
 * padding spaces one section from the next.
 */
@Composable
fun InstructionItem(title: String, instructions: List<String>) {
    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
        )
        instructions.forEach { instruction ->
            Text(
                text = "• $instruction",
                modifier = Modifier.padding(bottom = 4.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The preview shows only the static instructions, because InstructionScreen needs a navigation
 * controller and a view model.
 */
@Preview(showBackground = true)
@Composable
fun InstructionScreenPreview() {
    DrUPSCTheme {
        TestInstructionsScreen()
    }
}
