/*
 * Renders the current-affairs section: three tab buttons (daily, monthly, yearly), a divider, and
 * the content for whichever flag on CurrentAffairsViewModel is set, with a loading indicator drawn
 * on top while the view model's isLoading LiveData is true. User actions do not change local
 * screen state directly; they go to the view model as method calls or UiEvents, and the
 * composables redraw from the StateFlows it exposes. The daily content reacts to
 * dailyCurrentAffairScreenState: isDialogOpen shows a date picker, and isSuccess navigates to the
 * "CURRENT_AFFAIR_DAY" route. Both daily paths send dates as yyyy-MM-dd strings. The monthly
 * content steps the view model's year between a fixed floor and the current calendar year and lays
 * out a three-column grid of month items. The previews render the whole screen at three sizes,
 * each with a freshly built view model.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.CustomDatePickerDialog2
import com.fenvivia.drupsc.components.DailyCurrentAffairCard
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.screens.compact.ca_section.YearlyCurrentAffair
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellowGray40
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.UiEvents
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun CurrentAffairScreen(navController: NavHostController, viewModel: CurrentAffairsViewModel) {
    // observeAsState with initial false keeps the indicator hidden until the LiveData delivers its
    // first value.
    val isLoading by viewModel.isLoading.observeAsState(initial = false)

    // The three flags are read independently. The content block below checks month first, then
    // daily, then yearly. So if more than one flag is true, monthly wins, and if none is true the
    // content area shows only its spacer.
    val isMonthSelected = viewModel.isMonthSelected.collectAsState()
    val isDailySelected = viewModel.isDailySelected.collectAsState()
    val isYearlySelected = viewModel.isYearlySelected.collectAsState()

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                /* ====== Daily Monthly - Yearly section Tab ======== */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(start = 4.dp, end = 4.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // These sizes are shared by all three tab buttons. Each button's 4 dp end
                    // padding sits inside its 110 dp width. The row scrolls horizontally, so the
                    // roughly 330 dp of buttons still fit on narrow screens.
                    val buttonHeight = 49.dp
                    val buttonWidth = 110.dp
                    val textSize = 24  // Adjust the font size as needed

                    // Daily Button
                    ButtonComposable2(
                        modifier = Modifier
                            .height(buttonHeight)
                            .width(buttonWidth)
                            .padding(end = 4.dp),
                        onClick = { viewModel.onDailySelected() },
                        text = stringResource(id = R.string.daily),
                        textColor = if (isDailySelected.value) white else blue10,
                        shadowColor = if (isDailySelected.value) yellowGray40 else blue10,
                        backgroundColor = if (isDailySelected.value) blue10 else white,
                        textStyle = MaterialTheme.typography.displayMedium.copy(fontSize = textSize.sp)
                    )

                    // Monthly Button
                    ButtonComposable2(
                        modifier = Modifier
                            .height(buttonHeight)
                            .width(buttonWidth)
                            .padding(end = 4.dp),
                        onClick = { viewModel.onMonthSelected() },
                        text = stringResource(id = R.string.monthly),
                        textColor = if (isMonthSelected.value) white else blue10,
                        shadowColor = if (isMonthSelected.value) yellowGray40 else blue10,
                        backgroundColor = if (isMonthSelected.value) blue10 else white,
                        textStyle = MaterialTheme.typography.displayMedium.copy(fontSize = textSize.sp)
                    )

                    // Yearly Button
                    ButtonComposable2(
                        modifier = Modifier
                            .height(buttonHeight)
                            .width(buttonWidth)
                            .padding(end = 4.dp),
                        onClick = { viewModel.onYearlySelected() },
                        text = stringResource(id = R.string.yearly),
                        textColor = if (isYearlySelected.value) white else blue10,
                        shadowColor = if (isYearlySelected.value) yellowGray40 else blue10,
                        backgroundColor = if (isYearlySelected.value) blue10 else white,
                        textStyle = MaterialTheme.typography.displayMedium.copy(fontSize = textSize.sp)
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                // The canvas draws a one-pixel-high rule under the tabs, inset 12 dp from each
                // side by the padding.
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth() // Fill the maximum width of the parent
                        .height(1.dp) // Set the height as needed
                        .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp) // Set the desired horizontal and vertical margins
                ) {
                    // size.width is the drawing width after the padding, so the line runs exactly
                    // from the left inset to the right inset at the canvas's top edge.
                    drawLine(
                        color = Color.Black, // Customize the color as needed
                        start = Offset(x = 0f, y = 0f), // Start at the left edge
                        end = Offset(x = size.width, y = 0f), // End at the right edge
                        strokeWidth = 1.dp.toPx() // Set the thickness of the line
                    )
                }

                // Column for Main Section Horizontal
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The spacer is always drawn, so even with no flag set the content column
                    // keeps a 10 dp gap below the rule.
                    Spacer(modifier = Modifier.height(10.dp))
                    // The else-if chain makes the three sections mutually exclusive on screen,
                    // whatever combination of flags the view model holds.
                    if (isMonthSelected.value) {
                        // Call your composable function for monthly content
                        CurrentAffairMonth(navController, viewModel)
                    } else if (isDailySelected.value) {
                        // Call your composable function for daily content
                        CurrentAffairDay(navController, viewModel)
                    } else if (isYearlySelected.value) {
                        // Call your composable function for yearly content
                        YearlyCurrentAffair(navController, viewModel)
                    }

                }

            }

            // The indicator is emitted after the Column inside the same Box, so it is drawn above
            // the tabs and content rather than replacing them.
            if(isLoading)
            {
                LoadingIndicator2()
            }
        }
}

/**
 * Shows today's calendar card and a "select date" button. Tapping the card sends OnConfirmDate
 * with getCurrentDate(). Tapping the button sends ShowDialog, and the picker appears once the
 * screen state reports isDialogOpen. On confirm, the picked Calendar is formatted as yyyy-MM-dd
 * with Locale.US, matching getCurrentDate, and sent as OnConfirmDate before the dialog is
 * dismissed. Cancel only dismisses.
 */
@Composable
fun CurrentAffairDay(navController: NavHostController, viewModel: CurrentAffairsViewModel) {

    // The context is captured here because the event lambdas below run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // --------------- Using ViewModel -----------------
    val screenState = viewModel.dailyCurrentAffairScreenState.collectAsState()

    // The remembered Calendar survives recompositions. The picker's onDateSelected overwrites it,
    // and it is passed back as selectedDate, so reopening the picker starts on the last picked day
    // while this composable stays in composition.
    var selectedDate by remember {
        mutableStateOf(Calendar.getInstance())
    }

    // today is rebuilt on every recomposition, so the card follows the device clock whenever the
    // screen redraws.
    val today = Calendar.getInstance()
    // DAY_OF_MONTH is converted without padding, so the fifth of a month shows as "5", not "05".
    val curDate = today.get(Calendar.DAY_OF_MONTH).toString()
    // The "MMM" pattern with the device locale gives the short month name in the user's language,
    // e.g. "Mar" in English.
    val curMonth = SimpleDateFormat(
        "MMM",
        Locale.getDefault()
    ).format(today.time)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Output :-> Calender Card for Current Date - Month
        DailyCurrentAffairCard(
            curMonth = curMonth,
            curDate = curDate,
            onClick = {
                viewModel.onEvent(UiEvents.OnConfirmDate(getCurrentDate(), context))
            }
        )
        // Output :-> Horizontal Divider
        Spacer(modifier = Modifier.height(20.dp))
        // The divider and the spacers around it separate the today card from the date-picker
        // button by 20 dp on each side.
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(20.dp))

        // Two layers share this 47 dp box. The shadow panel is padded 3 dp from the start and top,
        // and the button is padded 3 dp from the end and bottom, so a 3 dp strip of the panel
        // shows along the button's right and bottom edges. Inside the button, the label size is
        // labelLarge plus 10 sp, and the same number is used in dp for the icon. For example, a 14
        // sp label style gives 24 sp text and a 24 dp icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(47.dp),

            contentAlignment = Alignment.TopStart
        ) {
            // Box Behind the button
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 3.dp, top = 3.dp)
                    .shadow(
                        elevation = 5.dp,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .background(MaterialTheme.colorScheme.onSecondary)

            ) {

            }
            // Button
            OutlinedButton(
                onClick = {
                    viewModel.onEvent(UiEvents.ShowDialog)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 3.dp, bottom = 3.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondary
                ),
                contentPadding = PaddingValues(8.dp),
                content = {
                    val fontSize = MaterialTheme.typography.labelLarge.fontSize
                    val size = (fontSize.value + 10).sp
                    // Date
                    LabelText(
                        text = stringResource(id = R.string.select_date),
                        color = MaterialTheme.colorScheme.onSecondary,
                        style = MaterialTheme.typography.labelLarge.copy(fontSize = size)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(                   // Icon with Vector Resource
                        imageVector = ImageVector.vectorResource(R.drawable.calender2_icon),
                        contentDescription = stringResource(id = R.string.next),
                        modifier = Modifier
                            .padding(4.dp, 0.dp)
                            .size(size.value.dp),
                        tint = Color.Unspecified
                    )
                }
            )
        }

    }

    // Condition to display the dialog
    if (screenState.value.isSuccess) {
        // Navigate to the current affair day page
        navController.navigate("CURRENT_AFFAIR_DAY")
        // Clearing the flag on the current state object after navigate stops a later recomposition
        // of this screen from navigating again for the same result. The dialog branch is reached
        // only while no success is pending.
        screenState.value.isSuccess = false
    } else if (screenState.value.isDialogOpen) {

        // date picker dialog
        CustomDatePickerDialog2(
            selectedDate = selectedDate,
            onDateSelected = {
                selectedDate = it
            },
            onCancel = {
                viewModel.onEvent(UiEvents.dismissDailog)
            },
            onConfirm = { date ->
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val formattedDate = dateFormat.format(date.time)
                viewModel.onEvent(UiEvents.OnConfirmDate(formattedDate, context))
                viewModel.onEvent(UiEvents.dismissDailog)
            }
        )
    }


    // Keying on Unit runs the effect once per entry into composition. Disposal happens when the
    // user switches tabs or navigates away. It sends dismissDailog so that an open isDialogOpen
    // flag does not pop the picker back up when the daily section is shown again.
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.onEvent(UiEvents.dismissDailog)
        }
    }
}

// Month - Year Button
@SuppressLint("MutableCollectionMutableState", "SuspiciousIndentation")
@Composable
fun CurrentAffairMonth(navController: NavHostController, viewModel: CurrentAffairsViewModel) {
    // The context is captured in composition and handed to every month item.
    val context = LocalContext.current
    // Determine button size based on window class
    val widthSizeClass = rememberWindowSizeClass()
    // These remembered defaults are overwritten by the when below for each of Compact, Medium and
    // Expanded.
    var buttonHeight by remember { mutableStateOf(64.dp) }
    var buttonWidth by remember { mutableStateOf(220.dp) }
    var isCompact by remember {
        mutableStateOf(false)
    }

    // The grid gets a fixed height, so the months scroll inside it rather than stretching the
    // page.
    var gridHeight by remember { mutableStateOf(300.dp) }

    // The year shown and stepped here lives in the view model, so it survives recomposition and is
    // read by the month items through the same view model.
    val currentYear = viewModel.currentYearForMonthlySection.collectAsState()

        // Button height is 64 dp in every class. Compact uses 120 dp width with a 300 dp grid.
        // Medium uses 180 dp with 350 dp. Expanded uses 180 dp with 400 dp. isCompact is true only
        // for Compact.
        when (widthSizeClass) {
            WindowSizeClass.Compact -> {
                isCompact = true
                buttonHeight = 64.dp
                buttonWidth = 120.dp
                gridHeight = 300.dp
            }
            WindowSizeClass.Medium -> {
                isCompact = false
                buttonHeight = 64.dp
                buttonWidth = 180.dp
                gridHeight = 350.dp
            }
            WindowSizeClass.Expanded -> {
                isCompact = false
                buttonHeight = 64.dp
                buttonWidth = 180.dp
                gridHeight = 400.dp
            }
        }

        Spacer(modifier = Modifier.height(15.dp))

        // Year Container -------------------------
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label - Select Year
            SubHeadingText(
                text = stringResource(id = R.string.select_year),
                color = MaterialTheme.colorScheme.onSecondary,
                style = MaterialTheme.typography.titleLarge
            )
            // The weighted spacer pushes the year stepper to the far end of the row, after the
            // "select year" label.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Prev is enabled only while the year is above 2024. From 2025, a tap sends 2024,
                // and the control then disables itself, so 2024 is the lowest year reachable here.
                Row(
                    modifier = Modifier
                        .clickable(
                            enabled = currentYear.value > 2024,
                            onClick = {
                                    viewModel.onYearChange(year=currentYear.value - 1)
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Prev puts its label before the icon, and Next mirrors that order, so both
                    // arrows sit next to the year button.
                    LabelText(
                        text = stringResource(id = R.string.prev),
                        style = MaterialTheme.typography.labelSmall
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.prev_icon),
                        contentDescription = stringResource(id = R.string.previous),
                        modifier = Modifier
                            .padding(start = 2.dp)
                    )
                }

                // This button shows the view model's year in black on the theme's primary colour,
                // between the two stepper controls.
                ButtonComposable2(
                    modifier = Modifier
                        .width(114.dp)
                        .height(49.dp)
                        .padding(start = 8.dp, end = 8.dp),
                    onClick = {

                    },
                    text = currentYear.value.toString(),
                    textColor = black,
                    shadowColor = MaterialTheme.colorScheme.onSecondary,
                    backgroundColor = MaterialTheme.colorScheme.primary
                )
                // The upper bound is read from the device clock on each composition. Next is
                // enabled while the shown year is below the current calendar year, so that year is
                // the highest reachable.
                Row(
                    modifier = Modifier
                        .clickable(
                            enabled = (currentYear.value < Calendar.getInstance().get(Calendar.YEAR)),
                            onClick = {
                                viewModel.onYearChange(year=currentYear.value + 1)
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon comes before the label here, mirroring the Prev control.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.next_icon),
                        contentDescription = stringResource(id = R.string.next),
                        modifier = Modifier
                            .padding(end = 2.dp)
                    )
                    LabelText(
                        text = stringResource(id = R.string.next),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }

        // Label - Month ----------------------------
        Spacer(modifier = Modifier.height(15.dp))
        // This label heads the month grid below, matching the "select year" label's style.
        SubHeadingText(
            text = stringResource(id = R.string.select_month),
            color = MaterialTheme.colorScheme.onSecondary,
            style = MaterialTheme.typography.titleLarge
        )
        // The spacer gives the same 15 dp gap below the label as above it.
        Spacer(modifier = Modifier.height(15.dp))

        // Month ----------------------------------------
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .height(gridHeight)
                .padding(start = 8.dp, end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

                // One cell is created per entry of CurrentAffairMonthList.list.
                // CurrentAffairMonthItem returns a function that is called with the grid item
                // scope and the cell index. The current sizes and isCompact are wrapped in new,
                // unremembered state holders each time the cell composes.
                items(CurrentAffairMonthList.list.size) { buttonIndex ->

                    CurrentAffairMonthItem(
                        mutableStateOf(buttonWidth),
                        mutableStateOf(buttonHeight),
                        mutableStateOf(isCompact),
                        viewModel,
                        context,
                        navController
                    )(this, buttonIndex)
                }
        }
    }



    /**
     * The device clock is read at call time, not when the screen was composed. Locale.US keeps the
     * digits ASCII in every device locale, and the pattern matches the picker's confirm path, so
     * both paths send the same format.
     */
    fun getCurrentDate(): String {
        val date = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return dateFormat.format(date.time)
    }

    // ====================== Previews ========================

    @Preview(
        showBackground = true,
        widthDp = 480,
        heightDp = 960,
    )
    /**
     * Renders the full screen in a 480 by 960 dp frame. The other two previews repeat this at 840
     * and 1280 dp wide.
     */
    @Composable
    fun CompactCAScreenPreview() {
        DrUPSCTheme {
            val navController = rememberNavController()
            // The view model is constructed directly with no arguments, so each preview holds its
            // own separate state.
            val viewModel = CurrentAffairsViewModel()
            CurrentAffairScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }

    @Preview(
        showBackground = true,
        widthDp = 840,
        heightDp = 1357,
    )
    /**
     * This preview uses the same setup in an 840 by 1357 dp frame.
     */
    @Composable
    fun MediumCAScreenPreview() {
        DrUPSCTheme {
            val navController = rememberNavController()
            val viewModel = CurrentAffairsViewModel()
            CurrentAffairScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }

    @Preview(
        showBackground = true,
        widthDp = 1280,
        heightDp = 604,
    )
    /**
     * This preview uses the same setup in a wide, short 1280 by 604 dp frame.
     */
    @Composable
    fun ExpandedCAScreenPreview() {
        DrUPSCTheme {
            val navController = rememberNavController()
            val viewModel = CurrentAffairsViewModel()
            CurrentAffairScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }
