/*
 * Renders a course's doubt corner: a back bar, a header with a title and illustration, an optional
 * card for asking a question laid over the header, and then lists of pending and answered doubts.
 * All data comes from DoubtSessionViewModel as three state flows. The screen writes back to it
 * only through updateDoubtQuestion, getCompleteConversation and a SubmitQuestion event that
 * carries courseId. The window size class picks every size and padding, and the flags in
 * doubtScreenState decide which of the card and the two list sections appear and how tall the
 * header and answered list are.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AskQuestionCard
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.DoubtScreenEvents
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel

@Composable
fun DoubtSessionScreen(
    navController: NavHostController,
    doubtSessionViewModel: DoubtSessionViewModel,
    courseId : String
) {
    val windowSize = rememberWindowSizeClass()
    // The starting values equal the Compact sizes, but the when block below writes over them on
    // every composition, so they only matter until that first pass runs.
    val pendingListHeight = remember { mutableStateOf(420.dp) }
    val previousListHeight = remember { mutableStateOf(0.dp) }
    val headerHeight = remember { mutableStateOf(300.dp) }
    val imageHeight = remember { mutableStateOf(149.dp) }
    val imageWidth = remember { mutableStateOf(252.dp) }
    val contentPadding = remember { mutableStateOf(PaddingValues(8.dp)) }
    val isAskCardExpanded = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val view = LocalView.current
    val onSubmitQuestion = remember { mutableStateOf(false) }

    // collectAsState makes the screen recompose whenever the view model emits new pending doubts,
    // solved doubts or screen flags.
    val conversations  = doubtSessionViewModel.pendingDoubts.collectAsState()
    val solvedDoubt = doubtSessionViewModel.solvedDoubts.collectAsState()
    val doubtScreenState = doubtSessionViewModel.doubtScreenState.collectAsState()

    // Runs once on first composition.
    LaunchedEffect(onSubmitQuestion.value){
        // The result is not returned here; the lists refresh only through the pendingDoubts and
        // solvedDoubts flows collected above.
        doubtSessionViewModel.getCompleteConversation()
        onSubmitQuestion.value = false
    }

    // Sizes are written straight into remembered state during composition, so a change of window
    // size class or of showQuestionCard takes effect on the next recomposition. Medium and
    // Expanded share the same values.
    when (windowSize) {
        WindowSizeClass.Compact -> {
            // Passed to AskQuestionCard as isCardExpanded, so the card is collapsed only on
            // Compact windows.
            isAskCardExpanded.value = false
            contentPadding.value = PaddingValues(8.dp)
            // The header grows by 50 dp when the question card is shown because the card is drawn
            // inside this header box, not below it.
            headerHeight.value = if (doubtScreenState.value.showQuestionCard) 300.dp else 250.dp
            // These fixed heights are needed because a LazyColumn nested in the vertically
            // scrolling Column must not be measured with unbounded height. With the card shown,
            // the answered list gets 600 dp instead of 300 dp.
            previousListHeight.value = if (doubtScreenState.value.showQuestionCard) 600.dp else 300.dp
            pendingListHeight.value = 420.dp
            imageWidth.value = 252.dp
            imageHeight.value = 149.dp

        }
        WindowSizeClass.Medium -> {
            isAskCardExpanded.value = true
            contentPadding.value = PaddingValues(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp)
            headerHeight.value = if (doubtScreenState.value.showQuestionCard) 400.dp else 350.dp
            previousListHeight.value = if (doubtScreenState.value.showQuestionCard) 700.dp else 400.dp
            pendingListHeight.value = 520.dp
            imageWidth.value = 342.dp
            imageHeight.value = 239.dp
        }
        WindowSizeClass.Expanded -> {

            isAskCardExpanded.value = true
            contentPadding.value = PaddingValues(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp)
            headerHeight.value = if (doubtScreenState.value.showQuestionCard) 400.dp else 350.dp
            previousListHeight.value = if (doubtScreenState.value.showQuestionCard) 700.dp else 400.dp
            pendingListHeight.value = 520.dp
            imageWidth.value = 342.dp
            imageHeight.value = 239.dp
        }
        else -> {}
    }
    // The outer column scrolls as a whole, and each list below also scrolls inside its own
    // fixed-height window.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(MaterialTheme.colorScheme.primary),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier
                    .size(28.dp, 28.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        // Stacks the coloured title band and the question card in one box so the card overlaps the
        // band's lower edge.
        Box (
            modifier = Modifier
                .height(headerHeight.value)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.TopStart
        ){
            // Taking 0.8 of the header height gives a 240 dp band in a 300 dp Compact header, or
            // 320 dp in a 400 dp Medium header.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f)
                    .background(MaterialTheme.colorScheme.primary)
            ) {
                SubHeadingText(
                    text = stringResource(R.string.doubt_corner),
                    modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.displayMedium
                )
                Box ( contentAlignment = Alignment.TopStart ) {
                    // The tagline is limited to 40% of the width so it does not run under the
                    // illustration, which shares this box.
                    SubHeadingText(
                        text = stringResource(R.string.got_doubts_just_ask_and_we_ll_make_it_crystal_clear),
                        modifier = Modifier.fillMaxWidth(0.4f).padding(
                            start = 12.dp,
                            top = 8.dp,
                            end = 8.dp,
                            bottom = 8.dp
                        ),
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                        // The weighted spacer takes all free width and pushes the illustration to
                        // the right edge.
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(R.drawable.doubt_session),
                            contentDescription = stringResource(R.string.doubt_session_illustration),
                            modifier = Modifier.size(imageWidth.value, imageHeight.value),
                            contentScale = ContentScale.Fit

                        )
                    }
                }
            }

            // Shown only when the view model's state asks for it, and every header and list height
            // chosen above also depends on this flag.
            if(doubtScreenState.value.showQuestionCard) {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp)){
                // The spacer places the card 0.65 of the header height down. In a 300 dp header it
                // starts at 195 dp, which overlaps the 240 dp band by 45 dp.
                Spacer(Modifier.fillMaxHeight(0.65f))
                AskQuestionCard(
                    onQuestionChange = {
                        doubtSessionViewModel.updateDoubtQuestion(it)
                    },
                    onSubmitButtonClicked = {
                        if (doubtSessionViewModel.doubtQuestion.value.isNotEmpty()) {
                            // The view model fetches the conversation again once the doubt is
                            // created.
                            doubtSessionViewModel.onEvent(DoubtScreenEvents.SubmitQuestion(courseId))
                            view.performHapticFeedback(27)
                            // The confirmation toast appears as soon as the event is sent, before
                            // any result of the submission is known.
                            Toast.makeText(
                                context,
                                context.getString(R.string.question_submitted),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                context.getString(R.string.please_enter_the_question_first),
                                Toast.LENGTH_SHORT
                            ).show()
                        }


                    },
                    isCardExpanded = isAskCardExpanded.value
                )
                }

            }
        }
        // Holds the two optional list sections, which are centred horizontally beneath the header.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            // The pending section, with its label and list, is left out completely when the state
            // flag is off, and the spacer below then sits under the header.
            if (doubtScreenState.value.showPendingQuestionSection) {
            Spacer(Modifier.height(10.dp))
            LabelText(
                text = "PENDING SOLUTION",
                color = black,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp),
            )
            Spacer(Modifier.height(10.dp))
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pendingListHeight.value),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // ExpandableItemContent is built from the whole list and the padding state, and
                // its result is called with this item scope and the row index for each pending
                // doubt.
                items(conversations.value.size) { index ->
                    ExpandableItemContent(conversations.value, contentPadding)(this, index)
                }
            }
        }
            // This gap widens from 10 dp to 20 dp whenever the question card is shown.
            Spacer(Modifier.height(if(doubtScreenState.value.showQuestionCard) 20.dp else 10.dp ))
        if (doubtScreenState.value.showPreviousSection) {
            LabelText(
                text = stringResource(R.string.previous_solution),
                color = black,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp),
            )
            Spacer(Modifier.height(10.dp))
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(previousListHeight.value),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Works like the pending list, but uses AnsweredItemContent and the solved doubts
                // flow, with its height set by previousListHeight.
                items(solvedDoubt.value.size) { index ->
                    AnsweredItemContent(solvedDoubt.value, contentPadding)(this, index)
                }
            }
        }
        }
        // Leaves 20 dp of room below the last list at the end of the scrolled content.
        Spacer(Modifier.height(20.dp))

    }
}

@Preview(showBackground = true)
@Composable
fun DoubtSessionScreenPreview() {
    DrUPSCTheme {
    }
}
