/*
 * Renders the doubt-session showcase: an illustration, three numbered-style steps joined by arrow
 * images, and an ask-question button. DoubtShowcaseScreen reads the window size class and picks
 * the compact layout here or the medium layout from another package. Each layout receives the same
 * askQuestion lambda, which calls the view model's getCompleteConversation and then navigates to
 * the session route. The section composables overlap bars, text and arrows using fixed dp offsets,
 * so changing one padding or size usually means re-tuning its neighbours.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.VerticalBar
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.medium.MediumDoubtShowCaseScreen
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.DarkBlue
import com.fenvivia.drupsc.ui.theme.limeGreen
import com.fenvivia.drupsc.ui.theme.Red30
import com.fenvivia.drupsc.ui.theme.SkyBlue
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel

/**
 * Entry point that owns navigation and view-model access, so the layouts below only take a
 * callback and stay free of both.
 */
@Composable
fun DoubtShowcaseScreen(
    navController: NavHostController,
    doubtSessionViewModel: DoubtSessionViewModel,
    courseId: String
) {

    // Recomputed on recomposition, so resizing or rotating can switch the branch below without
    // leaving the screen.
    val wsc = rememberWindowSizeClass()

    // The when covers all three size classes with no else branch.
    when (wsc) {
        // For courseId "IAS" the click calls getCompleteConversation first and then navigates to
        // "DOUBT_SESSION/IAS"; that order is kept in every branch.
        WindowSizeClass.Compact -> {
            CompacatDoubtShowCaseScreen(
                askQuestion = {
                    doubtSessionViewModel.getCompleteConversation()
                    navController.navigate("DOUBT_SESSION/$courseId")
                }
            )
        }

        WindowSizeClass.Medium -> {
            MediumDoubtShowCaseScreen(
                askQuestion = {
                    doubtSessionViewModel.getCompleteConversation()
                    navController.navigate("DOUBT_SESSION/$courseId")
                }
            )
        }

        // Expanded screens reuse the medium layout with an identical callback.
        WindowSizeClass.Expanded -> {
            MediumDoubtShowCaseScreen(
                askQuestion = {
                    doubtSessionViewModel.getCompleteConversation()
                    navController.navigate("DOUBT_SESSION/$courseId")
                }
            )
        }
    }
}

/**
 * Stateless compact layout; the only behaviour it exposes is askQuestion, run when the button is
 * tapped.
 */
@Composable
fun CompacatDoubtShowCaseScreen(
    askQuestion: () -> Unit
) {
    // The scroll modifier comes after background and padding, so the blue fill and 6dp inset stay
    // fixed while the content scrolls inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .padding(6.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // A fixed 160dp box bounds the illustration's height, since the image itself fills
            // whatever it is given.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.doubt_session),
                    contentDescription = stringResource(R.string.doubt_session_illustration),
                    modifier = Modifier.fillMaxSize()
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Session Steps
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .padding(start = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Bar, step text and arrow are all children of one Box aligned TopStart, so they
                // stack at the same corner and are separated only by their start and top paddings.
                VerticalBar(
                    modifier = Modifier.size(16.dp, 50.dp),
                    startColor = SkyBlue,
                    endColor = DarkBlue
                )

                // The 30dp start padding clears the 16dp bar; width is 70% of the box, leaving
                // room on the right for the arrow.
                SessionStep(
                    modifier = Modifier
                        .fillMaxWidth(.7f)
                        .padding(start = 30.dp, top = 8.dp),
                    title = stringResource(R.string.pill_your_doubts),
                    description = stringResource(R.string.pill_your_doubt_description)
                )
                // DrawArrow takes height before width, so this arrow is 150dp tall and 120dp wide,
                // offset 190dp from the box's start.
                DrawArrow(R.drawable.arrow1, 150.dp, 120.dp, Modifier.padding(start = 190.dp, top = 8.dp))

            }


            Spacer(modifier = Modifier.height(10.dp))

            //Second two Doubts
            SecondSection()

            // third section
            ThirdSection()

            Spacer(modifier = Modifier.height(10.dp))

            // Ask Question Button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp),
                contentAlignment = Alignment.CenterEnd
            ) {

                // The button sits at the right edge because the wrapping Box aligns CenterEnd.
                ButtonComposable2(
                    modifier = Modifier.size(150.dp, 50.dp),
                    onClick = { askQuestion() },
                    text = stringResource(R.string.ask_question),
                    shadowColor = black,
                    backgroundColor = white,
                    textColor = MaterialTheme.colorScheme.onSecondary,
                    textStyle = MaterialTheme.typography.displayMedium.copy(fontSize = 24.sp)
                )
            }
        }
        // Bottom gap inside the scroll area so the button is not flush with the screen edge when
        // scrolled to the end.
        Spacer(modifier = Modifier.height(20.dp))
    }


}

/**
 * Mirror of the first step: text is right-aligned and the bar sits on the right, followed by a
 * downward arrow.
 */
@Composable
fun SecondSection() {
    Column(
        modifier = Modifier
            .height(140.dp)
            .fillMaxWidth()
    ) {
        // A Row measures each unweighted child against the width still left, so the step's 0.9
        // fraction applies to what remains after the 120dp spacer, not to the full row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(120.dp))
            SessionStep(
                modifier = Modifier
                    .fillMaxWidth(.9f)
                    .padding(end = 20.dp),
                title = stringResource(R.string.we_ll_do_the_homework),
                description = stringResource(R.string.homework_description),
                titleTextStyle = MaterialTheme.typography.displayMedium.copy(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                ),
                descriptionTextStyle = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 20.sp,
                    textAlign = TextAlign.End
                )
            )
            // Placed after the text so the bar ends up to the right of it, the reverse of the
            // first and third steps.
            VerticalBar(
                modifier = Modifier.size(16.dp, 50.dp),
                startColor = Red30,
                endColor = black
            )
            // A Spacer with only end padding takes 20dp of width and no height, acting as a right
            // margin.
            Spacer(modifier = Modifier.padding(end = 20.dp))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(120.dp))
            // Same 120dp lead-in as the row above, so this arrow, 30dp tall and 100dp wide, starts
            // under the step text.
            DrawArrow(R.drawable.arrow2, 30.dp,  100.dp, modifier = Modifier)
        }
    }
}

/**
 * Third step, laid out like the first: bar, text and arrow overlapping in one TopStart Box.
 */
@Composable
fun ThirdSection() {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
            .padding(start = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VerticalBar(
            modifier = Modifier.size(16.dp, 50.dp),
            startColor = limeGreen,
            endColor = black
        )

        // Only 20dp start padding here, versus 30dp in the first step, so this text sits 4dp from
        // the 16dp bar.
        SessionStep(
            modifier = Modifier
                .fillMaxWidth(.7f)
                .padding(start = 20.dp),
            title = stringResource(R.string.get_the_aha_moment),
            description = stringResource(R.string.get_the_aha_moment_description),
        )

        // 120dp tall and 140dp wide, pushed 160dp in so it overlaps the right side of the text
        // column's area.
        DrawArrow(R.drawable.arrow3, 120.dp, 140.dp, modifier = Modifier.padding(start = 160.dp))
    }
}

/**
 * Shared title-and-description block; callers pass styles only when they need non-default
 * alignment, as SecondSection does for right alignment.
 */
@Composable
fun SessionStep(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    titleTextStyle: TextStyle = MaterialTheme.typography.displayMedium.copy(fontWeight = FontWeight.Bold),
    descriptionTextStyle: TextStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 20.sp)
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title fills the column width, which lets a TextAlign.End style push it to the right
        // edge; the description keeps its natural width.
        Column() {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                style = titleTextStyle,
            )

            Text(
                text = description,
                color = Color.Black,
                style = descriptionTextStyle
            )
        }

    }
}

/**
 * The parameter order is height then width, unlike Modifier.size, which takes width first; the
 * caller's modifier is applied before the size so its padding adds to the outer space.
 */
@Composable
fun DrawArrow(arrow: Int, arrowHeight: Dp, arrowWidth: Dp, modifier : Modifier) {
    Box(
        modifier = modifier
            .width(arrowWidth)
            .height(arrowHeight),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(arrow),
            contentDescription = stringResource(R.string.arrow),
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * The three previews differ only in device size; which layout appears is decided by
 * rememberWindowSizeClass inside the screen.
 */
@Preview(showSystemUi = true, name = "Compact", device = "id:pixel", showBackground = true)
@Composable
fun PreviewDoubtSessionScreen() {
    DrUPSCTheme {
        // Uses a real NavHostController and a Hilt-provided view model, so tapping the button here
        // runs the same calls as on a device.
        DoubtShowcaseScreen(rememberNavController(), doubtSessionViewModel = hiltViewModel(), courseId = "IAS")
    }
}

@Preview(showSystemUi = true, name = "Medium", device = "spec:width=673dp,height=841dp")
@Composable
fun MediumDoubtShowCaseScreenPreview() {
    DrUPSCTheme {
        DoubtShowcaseScreen(rememberNavController(), doubtSessionViewModel = hiltViewModel(), courseId = "IAS")
    }
}

@Preview(showSystemUi = true, name = "expanded", device = "spec:width=1280dp,height=800dp")
@Composable
fun ExpandedDoubtShowCasePreview() {
    DrUPSCTheme {
        DoubtShowcaseScreen(rememberNavController(), doubtSessionViewModel = hiltViewModel(), courseId = "IAS")
    }
}
