/*
 * Builds the medium-width doubt-session showcase screen. A scrolling column stacks an
 * illustration, three step blocks and a button that calls the supplied askQuestion lambda. Each
 * step pairs a gradient VerticalBar with a SessionStep text block and a DrawArrow image. The first
 * and third steps sit at the left with their arrows pushed right by fixed start padding, while the
 * second is packed to the right with end-aligned text. All sizes and offsets are fixed dp values,
 * so the arrows line up with the text differently as the screen width changes.
 */
package com.fenvivia.drupsc.screens.medium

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.VerticalBar
import com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner.DrawArrow
import com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner.SessionStep
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.DarkBlue
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.limeGreen
import com.fenvivia.drupsc.ui.theme.Red30
import com.fenvivia.drupsc.ui.theme.SkyBlue
import com.fenvivia.drupsc.ui.theme.white

/**
 * Holds no state of its own. askQuestion is only invoked from the button's onClick, so the caller
 * decides what asking a question leads to.
 */
@Composable
fun MediumDoubtShowCaseScreen(askQuestion : () -> Unit ){
    // The background and 6dp padding come before verticalScroll, so they stay put while the
    // content scrolls inside them. Scrolling is needed because the fixed heights (16 + 330 + 24 +
    // 190 + 10 + 140 + 210 + 10 + 70 + 20 dp) add up to 1020dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .padding(6.dp)
            .verticalScroll(rememberScrollState()),
    ){
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))

            // The 330dp box fixes the illustration's height. The Image fills that box with the
            // default ContentScale.Fit, so the picture keeps its aspect ratio inside it.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(330.dp),contentAlignment = Alignment.Center){
                Image(
                    painter = painterResource(id = R.drawable.doubt_session),
                    contentDescription = stringResource(R.string.doubt_session_illustration),
                    modifier = Modifier
                        .fillMaxSize(),
                )
            }

            Spacer(Modifier.height(24.dp))

            // Box children overlap from TopStart. The 19dp-wide bar sits at the origin, the text
            // is shifted 30dp so it clears the bar by 11dp, and the arrow is shifted by 400dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(190.dp)
                    .padding(start = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                VerticalBar(
                    modifier = Modifier
                        .size(19.dp, 60.dp), // Adjust the width and height
                    startColor = SkyBlue, // Starting color
                    endColor = DarkBlue   // Ending color
                )
                // fillMaxWidth(0.6f) comes before the padding, so the 30dp start padding is taken
                // from inside the 60% width. For example, a 700dp-wide box gives 420dp, of which
                // 390dp holds the text.
                SessionStep(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .padding(
                            start = 30.dp,
                            top = 8.dp
                        ),
                    title = stringResource(R.string.pill_your_doubts),
                    description = stringResource(R.string.pill_your_doubt_description),
                    titleTextStyle = MaterialTheme.typography.displayMedium.copy(fontSize = 32.sp),
                )
                // The arrow is placed by an absolute offset rather than relative to the text. Its
                // gap to the text block therefore grows or shrinks with the box's width.
                DrawArrow(
                    arrow = R.drawable.arrow1,
                    arrowHeight = 150.dp,
                    arrowWidth = 160.dp,
                    modifier = Modifier.padding(start = 400.dp, top = 8.dp),
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            SecondSection()

            ThirdSection()

            Spacer(modifier = Modifier.height(10.dp))

            // CenterEnd combined with 90dp of end padding places the button's right edge 90dp in
            // from the column's right edge.
            Box(
                modifier = Modifier.fillMaxWidth().padding(end=90.dp), // Ensure full width
                contentAlignment = Alignment.CenterEnd // Align the button to the right
            ) {
                ButtonComposable2(
                    modifier = Modifier.size(200.dp,70.dp),
                    onClick = { askQuestion() },
                    text = stringResource(R.string.ask_question),
                    backgroundColor = black,
                    textColor = white,
                    shadowColor = MaterialTheme.colorScheme.onSecondary,
                    textStyle = MaterialTheme.typography.displayMedium.copy(fontSize = 34.sp)
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))


    }
}

// 🔹 Second Section
@Composable
fun SecondSection() {
    // The fixed 140dp height splits into a 90dp row for the text and bar, leaving 50dp for the
    // arrow row, whose arrow is 35dp tall.
    Column(modifier = Modifier.height(140.dp).fillMaxWidth()){
        // Arrangement.End packs the children to the right in the order they are written: spacer,
        // text, bar, spacer. Any width left over ends up on the left.
        Row(
            modifier = Modifier.fillMaxWidth().height(90.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(120.dp))


            // Both styles set TextAlign.End, so the text lines up against the bar on its right.
            // The 20dp end padding keeps the text from touching the bar.
            SessionStep(
                modifier = Modifier.fillMaxWidth(0.6f)
                    .padding(end = 20.dp),
                title = stringResource(R.string.we_ll_do_the_homework),
                description = stringResource(R.string.homework_description),
                titleTextStyle = MaterialTheme.typography.displayMedium.copy(
                    fontSize = 28.sp,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold
                ),
                descriptionTextStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 20.sp, textAlign = TextAlign.End)
            )

            VerticalBar(
                modifier = Modifier.size(19.dp, 60.dp),
                startColor = Red30,
                endColor = black,
            )

            // A Spacer with only end padding measures 20dp wide and 0dp tall. It leaves a 20dp gap
            // between the bar and the row's right edge.
            Spacer(modifier = Modifier.padding(end = 20.dp))
        }

        // With End arrangement and a trailing 270dp spacer, the 290dp-wide arrow's right edge sits
        // 270dp in from the row's right edge.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top){
            DrawArrow(
                arrow = R.drawable.arrow2,
                arrowHeight = 35.dp,
                arrowWidth = 290.dp,
                modifier = Modifier,
            )
            Spacer(modifier = Modifier.width(270.dp))
        }
    }

}

// 🔹 Third Section
@Composable
fun ThirdSection() {
    // Mirrors the first step's box. The 210dp height matches the 210dp-tall arrow.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(210.dp)
            .padding(start = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VerticalBar(
            modifier = Modifier
                .size(19.dp, 60.dp), // Adjust the width and height
            startColor = limeGreen, // Starting color
            endColor = black   // Ending color
        )
        // No text styles are passed here, so SessionStep uses its own default parameters for the
        // title and description.
        SessionStep(
            modifier = Modifier.fillMaxWidth(0.6f)
                .padding(start = 30.dp),
            title = stringResource(R.string.get_the_aha_moment),
            description = stringResource(R.string.get_the_aha_moment_description),
        )

        // The 310dp start offset is measured from the box's left content edge, independent of the
        // text width.
        DrawArrow(
            arrow = R.drawable.arrow3,
            arrowHeight = 210.dp,
            arrowWidth = 240.dp,
            modifier = Modifier.padding(start = 310.dp),
        )

    }
}

/**
 * The theme wrapper has an empty body, so this preview renders none of the screen's content.
 */
@Preview
@Composable
fun MediumDoubtShowCaseScreenPreview() {
    DrUPSCTheme {
    }
}
