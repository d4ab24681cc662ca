/*
 * Draws the answer-sheet screen of a mock test from the state held by TestifyMockTestViewModel.
 * OmrSheet reads the list of answer rows, the timer, the title, the loading flag and the dialog
 * flags, then lays out a timer bar, a scrolling list of OmrRow items and a submit button. OmrRow
 * is stateless: it highlights the option whose id matches the selected option and passes taps back
 * up. OmrSheet turns each tap into an onConfirmOption event that carries the row index, the option
 * id and the row's question. The submit, exit and time-up dialogs each end by navigating to the
 * "MOCK_TEST_RESULT" route, and the submit and exit confirms send onSubmitClick before navigating.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test.omr

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AppBar.convertSecondsToMinutes
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.Loader
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.components.CustomDialog
import com.fenvivia.drupsc.components.NonDismissibleAlertDialogWithNavigation
import com.fenvivia.drupsc.screens.state.OmrOptions
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.MockTestBaseEvents
import com.fenvivia.drupsc.viewmodels.MockTestOmrEvents
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

/**
 * Screen composable; it reads view model state on each recomposition and reports user actions only
 * through viewModel.onEvent, so it holds no state of its own.
 */
@Composable
fun OmrSheet(
    navController: NavHostController,
    viewModel: TestifyMockTestViewModel,
    testId: String
) {

    // collectAsState makes the screen recompose whenever the view model emits a new row list or
    // timer value.
    val omrScreenState by viewModel.omrTestScreenState.collectAsState()
    val timerText by viewModel.timer.collectAsState()

    // The timer value is converted to an Int count of seconds before convertSecondsToMinutes
    // formats it for the top bar.
    val timer = convertSecondsToMinutes(timerText.toInt())

    // observeAsState yields null until the LiveData has a value, so comparing with true treats
    // null as not loading. This loader sits outside the Scaffold, so it can show even while the
    // row list is still empty.
    if (viewModel.isLoading.observeAsState().value == true){
        Loader(modifier = Modifier.fillMaxSize(), true)
    }
    // The whole sheet, including the back handler and all dialogs, is composed only once at least
    // one row exists.
    if (omrScreenState.isNotEmpty()) {
        Scaffold(topBar = {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This weighted spacer takes up the free width, which pushes the timer icon and
                // text to the right end of the bar.
                Spacer(modifier = Modifier.weight(1f))

                // In a Box the later child is drawn on top, so the foreground icon overlays the
                // background icon to form one two-tone timer.
                Box {
                    // Outer background layer
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.timer_background),
                        contentDescription = "background",
                        modifier = Modifier.padding(start = 1.dp),
                        tint = MaterialTheme.colorScheme.onSecondary
                    )

                    // Inner foreground layer
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.timer_foreground),
                        contentDescription = "foreground",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }


                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = timer,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Spacer(modifier = Modifier.width(10.dp))
            }

        }, content = { innerPadding ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Column uses SpaceBetween, so these fixed spacers and the title keep the list
                // below the top bar.
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    viewModel.mockTestTitle.collectAsState().value,
                    modifier = Modifier.padding(vertical = 8.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(8.dp))
                // weight(1f) gives the list all the height left over, which keeps the submit row
                // pinned at the bottom however many rows there are.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                ) {
                    // The zero-based index serves as both the displayed number and the event key.
                    // Index 0 shows "1" and gets the tan background because 0 % 2 == 0, so
                    // questions 1, 3, 5 and so on are tinted. A tap sends that index, the tapped
                    // option's id and the row's question.
                    itemsIndexed(
                        items = omrScreenState) { index, rowItem ->
                        OmrRow(
                            question = (index + 1).toString(),
                            options = rowItem.options,
                            backgroundColor = if (index % 2 == 0) Color(0xFFFFE4B5) else Color.Transparent,
                            selectedOption = rowItem.answerOfUser,
                            onOptionClick = {
                                viewModel.onEvent(
                                    MockTestOmrEvents.onConfirmOption(
                                        index,
                                        it.optionId,
                                        rowItem.question
                                    )
                                )
                            }
                        )
                    }
                }



                // Gap between the list and the submit button.
                Spacer(modifier = Modifier.height(16.dp))

                // Arrangement.End places the single button at the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping here only raises EnableSubmitDialog. Answers are submitted from the
                    // dialog's confirm action.
                    ButtonComposable2(
                        modifier = Modifier.height(50.dp).width(150.dp),
                        onClick = {
                            viewModel.onEvent(MockTestBaseEvents.EnableSubmitDialog)
                        },
                        text = "SUBMIT",
                        textColor = MaterialTheme.colorScheme.onSecondary,
                        shadowColor = MaterialTheme.colorScheme.onSecondary,
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            BackHandler(true) {
                // While this screen is composed, the system back press is consumed and opens the
                // exit dialog instead of popping the back stack.
                viewModel.onEvent(MockTestBaseEvents.EnableExitDialog)
            }

            if (viewModel.isLoading.observeAsState().value == true) {
                // A second loading check draws LoadingIndicator2 inside the Scaffold content,
                // above the sheet.
                LoadingIndicator2()
            }

            if (viewModel.showSubmitDialog.collectAsState().value){
                // Confirm runs three steps in order: it hides the dialog, sends onSubmitClick and
                // navigates to the result route. Navigation happens right after the event is sent,
                // not after any result comes back.
                CustomDialog(
                    title = stringResource(R.string.submit_quiz),
                    description = stringResource(R.string.submit_quiz_description),
                    drawable = R.drawable.dog_2,
                    onDismiss = { viewModel.onEvent(MockTestBaseEvents.DisableSubmitDialog) },
                    onConfirm = {
                        viewModel.onEvent(MockTestBaseEvents.DisableSubmitDialog)
                        viewModel.onEvent(MockTestBaseEvents.onSubmitClick)
                        navController.navigate(route = "MOCK_TEST_RESULT") }, // this will submit all the data
                    buttonText = stringResource(R.string.submit)
                )
            }

            if (viewModel.showExitDialog.collectAsState().value){
                // The exit confirm sends the same onSubmitClick as the submit dialog before hiding
                // itself, so leaving through this dialog also submits the answers before opening
                // the result route.
                CustomDialog(
                    title = stringResource(R.string.exit_quiz),
                    description = stringResource(R.string.exit_quiz_description),
                    drawable = R.drawable.sad_dog_2,
                    onDismiss = { viewModel.onEvent(MockTestBaseEvents.DisableExitDialog) },
                    onConfirm = {
                        viewModel.onEvent(MockTestBaseEvents.onSubmitClick)
                        viewModel.onEvent(MockTestBaseEvents.DisableExitDialog)
                        navController.navigate(route = "MOCK_TEST_RESULT")
                    },
                    buttonText = stringResource(R.string.exit)
                )
            }



            if (viewModel.showAlertDialog.collectAsState().value){
                // Shown while showAlertDialog is true. Both callbacks only navigate to the result
                // route and send no event to the view model from here.
                NonDismissibleAlertDialogWithNavigation(
                    title = "Time's Up!",
                    message = "The test has ended as the allotted time has expired. Your answers are being submitted automatically.",
                    onDismissDialog = {navController.navigate(route = "MOCK_TEST_RESULT") },
                    onConfirmClick = {navController.navigate(route = "MOCK_TEST_RESULT")}
                )
            }
        })
    }
}


/**
 * One answer row, made up of the question number, an arrow and a circle per option. The selection
 * comes from the caller and taps are reported through onOptionClick.
 */
@Composable
fun OmrRow(
    question: String,
    options: List<OmrOptions>,
    backgroundColor: Color,
    selectedOption: OmrOptions,
    onOptionClick: (OmrOptions) -> Unit
) {
    // padding comes before background, so the tint fills only the inner area and the 8dp top and
    // bottom bands stay uncoloured.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(vertical = 8.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =Arrangement.SpaceBetween
    ) {
        // Left group holding the question number and the arrow icon.
        Row(
            modifier = Modifier.padding(start = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the question number as passed in, for example "1" for the first row.
            Text(
                text = question,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )


            // Decorative arrow with a null content description, so accessibility services skip it.
            Icon(
                painterResource(R.drawable.baseline_keyboard_arrow_right_24),
                null,
                modifier = Modifier
                    .size(28.dp)
                    .padding(start = 2.dp),
                tint = Color.Gray
            )
        }
        // Option circles with 8dp between them, kept at the row's right side by SpaceBetween.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Selection is matched by optionId, not by object identity. At most the options that
            // share the selected id are filled.
            options.forEach { option ->
                val isSelected =  selectedOption.optionId == option.optionId
                // clip comes before background and clickable, so both the fill and the touch
                // ripple stay inside the 40dp circle.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.Gray, shape = CircleShape)
                        .background(if (isSelected) Color.Black else Color.Transparent)
                        .clickable { onOptionClick(option) },
                    contentAlignment = Alignment.Center
                ) {
                    // The text colour flips to white on a selected black circle so the option code
                    // stays readable.
                    Text(
                        text = option.optionCode,
                        color = if (isSelected) Color.White else Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // Trailing spacer that leaves an 8dp gap after the last option circle.
        Spacer(modifier = Modifier.width(8.dp))
    }
}
