/*
 * Builds a Compose date-picker dialog whose body switches between a scrolling year list and a
 * month view with a seven-column grid of day buttons. CustomDatePickerDialog2 remembers the shown
 * year, the shown month, the selected day, the year-list flag and a snapshot of the current time.
 * It passes those state holders into CustomDatePickerDialog2Content, which reads and writes them
 * while composing, so each tap on a year, an arrow or a day triggers a recomposition. Month arrows
 * and day cells are held between a fixed lower bound in the code and the remembered current date.
 * The Confirm handler is built from the same holders plus a callback that forwards the date to
 * both caller callbacks.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.black30
import com.fenvivia.drupsc.ui.theme.lightGray
import com.fenvivia.drupsc.ui.theme.red10
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Holds no state of its own: every constructor argument is either a callback or a state holder
 * owned by CustomDatePickerDialog2, so a fresh instance made on each recomposition of the parent
 * still sees the same remembered values.
 */
class CustomDatePickerDialog2Content(
    private val onDismissRequest: () -> Unit,
    private val showYearPicker: MutableState<Boolean>,
    private val displayedYear: MutableIntState,
    private val months: Array<String>,
    private val currentDate: Calendar,
    private val displayedMonth: MutableIntState,
    private val selectedDay: MutableIntState,
    private val onConfirmDate: (Calendar) -> Unit
) : @Composable () -> Unit {
    /**
     * Lays out a close button row, then either the year list or the month view, and always ends
     * with the Confirm row, so Confirm stays available while the year list is open.
     */
    @Composable
    override fun invoke() {
            // The first padding leaves 3dp on the end and bottom outside the surface background,
            // and the second pads the content inside it.
            Column(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 3.dp,
                    bottom = 3.dp
                )
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only holds the close button, pushed to the end of the row by the weighted
                // spacer.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // The black 21x23dp box sits behind a button padded 1.4dp and 1.2dp on its end
                    // and bottom, so a black edge shows on those two sides.
                    Column(
                        modifier = Modifier.size(21.dp, 23.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(black),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Button(
                            onClick = onDismissRequest,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(0.dp, 0.dp, 1.4.dp, 1.2.dp),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = red10
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // Passes "X" as underLayerText alongside the main glyph string, and
                            // the text is drawn in black on the red10 button.
                            HeadingText(
                                text = "â–",
                                color = black,
                                style = MaterialTheme.typography.displayMedium,
                                underLayerText = "X"
                            )
                        }
                    }
                }

                // Only this flag chooses between the year list and the month view, and the year
                // list clears it again once a year is tapped.
                if (showYearPicker.value) {
                    // Year Picker
                    LazyColumn(
                        modifier = Modifier.height(200.dp)
                    ) {
                        // Generate years from 2024 to 2050
                        val startYear = 2024
                        val endYear = 2050
                        // The range is inclusive, so the count is endYear - startYear + 1, and
                        // index 0 maps to startYear.
                        items((endYear - startYear + 1)) { index ->
                            val year = startYear + index
                            Text(
                                text = year.toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Only the year changes here; displayedMonth and
                                        // selectedDay keep their values, so the grid shows the
                                        // same month index and day number in the newly chosen
                                        // year.
                                        displayedYear.intValue = year
                                        // Clearing the flag returns to the month view straight
                                        // after the pick.
                                        showYearPicker.value = false
                                    }
                                    .padding(16.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.headlineSmall,
                                color = if (year == displayedYear.intValue) {
                                    // Marks the year that is currently shown, so reopening the
                                    // list shows which year is active.
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.colorScheme.onSurface
                                }
                            )
                        }
                    }
                } else {
                    // Month Navigation
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // displayedMonth is used directly as a 0-based index into months, matching
                        // Calendar.MONTH numbering.
                        HeadingText(
                            months[displayedMonth.intValue],
                            style = MaterialTheme.typography.displayMedium
                        )

                        // Year display; a tap opens the year list
                        TextButton(
                            onClick = { showYearPicker.value = true },
                            content = {
                                Text(
                                    text = displayedYear.intValue.toString(),
                                    style = MaterialTheme.typography.headlineSmall,
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }
                        )

                        // The weighted spacer takes up the free width, pushing the two arrow
                        // buttons to the row's end.
                        Spacer(modifier = Modifier.weight(1f))

                        // Previous month button
                        val canGoToPrevious =
                            displayedYear.intValue > 2024 ||
                                (displayedYear.intValue == 2024 && displayedMonth.intValue > 9)
                        // canGoToPrevious stops at the floor month: with year 2024 and month 10 it
                        // is true, and with month 9 (October in 0-based numbering) it is false, so
                        // October 2024 is the earliest month reachable by the arrow.
                        IconButton(
                            onClick = PreviousMonthClick(displayedYear, displayedMonth),
                            modifier = Modifier
                                .size(25.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primary)
                                .padding(2.dp),
                            enabled = canGoToPrevious,
                            content = {
                                Icon(
                                    imageVector = Icons.Default.ArrowBack,
                                    contentDescription = "Previous Month",
                                    tint = MaterialTheme.colorScheme.background
                                )
                            }
                        )

                        Spacer(modifier = Modifier.width(5.dp))

                        // Next month button
                        val canGoToNext =
                            displayedYear.intValue < currentDate.get(Calendar.YEAR) ||
                                (displayedYear.intValue == currentDate.get(Calendar.YEAR) &&
                                    displayedMonth.intValue < currentDate.get(
                                        Calendar.MONTH
                                    ))
                        // canGoToNext compares against the remembered current date: if that is
                        // month 4 of year Y, showing month 3 of Y enables the arrow and showing
                        // month 4 of Y disables it.
                        IconButton(
                            onClick = NextMonthClick(currentDate, displayedYear, displayedMonth),
                            modifier = Modifier
                                .size(25.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primary)
                                .padding(2.dp), enabled = canGoToNext,
                            content = {
                                Icon(
                                    imageVector = Icons.Default.ArrowForward,
                                    contentDescription = "Next Month",
                                    tint = MaterialTheme.colorScheme.background
                                )
                            })


                        Spacer(modifier = Modifier.width(5.dp))
                    }

                    // Get days in current month
                    val calendar = Calendar.getInstance().apply {
                        set(displayedYear.intValue, displayedMonth.intValue, 1)
                    }
                    // set(year, month, 1) moves to the first of the shown month, so
                    // getActualMaximum returns that month's length, for example 29 for February in
                    // a leap year. The grid starts day 1 in the first column with no weekday
                    // offset.
                    val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                    // Day grid
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(7),
                        modifier = Modifier.padding(8.dp)
                    ) {
                        // Add actual days
                        items(daysInMonth) { index ->
                            val day = index + 1
                            // The time of day is set to midnight, so the cell compares by date
                            // alone.
                            val dayCalendar = Calendar.getInstance().apply {
                                set(displayedYear.intValue, displayedMonth.intValue, day, 0, 0, 0)
                                set(Calendar.MILLISECOND, 0)
                            }

                            // Check if the day is in the future or before 10-15-2024
                            val isDisabled = dayCalendar.after(currentDate) ||
                                dayCalendar.before(
                                    Calendar.getInstance().apply {
                                        set(2024, 9, 15, 0, 0, 0) // October is month 9 (0-indexed)
                                        set(Calendar.MILLISECOND, 0)
                                    }
                                )

                            // The click handler checks isDisabled itself as well as passing it to
                            // enabled, so a disabled day never changes selectedDay.
                            Button(
                                onClick = {
                                    if (!isDisabled) {
                                        // Only the day number is stored; the year and month for
                                        // the chosen date come from displayedYear and
                                        // displayedMonth when Confirm is built.
                                        selectedDay.intValue = day
                                    }
                                },
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .padding(2.dp),
                                shape = RoundedCornerShape(5.dp),
                                enabled = !isDisabled,
                                contentPadding = PaddingValues(8.dp),
                                colors = ButtonDefaults.elevatedButtonColors(
                                    containerColor = when {
                                        // The order of cases sets priority: the selected day keeps
                                        // its colour even when it is disabled, and a disabled day
                                        // is dimmed before the today check is reached.
                                        day == selectedDay.intValue -> MaterialTheme.colorScheme.secondary
                                        // A disabled day is drawn on the background colour at half
                                        // alpha.
                                        isDisabled -> MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
                                        // The today highlight needs the day, year and month to all
                                        // match the remembered current date, so the same day
                                        // number in another month is not marked.
                                        day == currentDate.get(Calendar.DAY_OF_MONTH) &&
                                            displayedYear.intValue == currentDate.get(Calendar.YEAR) &&
                                            displayedMonth.intValue == currentDate.get(Calendar.MONTH) ->
                                            MaterialTheme.colorScheme.tertiary

                                        else -> MaterialTheme.colorScheme.background
                                    },
                                    contentColor = when {
                                        // Same ordering as the container colour, so each cell's
                                        // text and fill always come from the same case.
                                        day == selectedDay.intValue -> MaterialTheme.colorScheme.background
                                        // The disabled text colour is onSurface at half alpha,
                                        // matching the dimmed container.
                                        isDisabled -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                                        // Today's text uses the background colour so it reads
                                        // against the tertiary fill.
                                        day == currentDate.get(Calendar.DAY_OF_MONTH) &&
                                            displayedYear.intValue == currentDate.get(Calendar.YEAR) &&
                                            displayedMonth.intValue == currentDate.get(Calendar.MONTH) ->
                                            MaterialTheme.colorScheme.background

                                        else -> MaterialTheme.colorScheme.onSurface
                                    }
                                ),
                                content = {
                                    HeadingText(
                                        day.toString(),
                                        style = MaterialTheme.typography.displaySmall)
                                })
                        }
                    }

                    // Action buttons
                }
                // Sits outside the if/else, so the Confirm row is composed in both the year list
                // and the month view.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The Confirm handler receives the two callbacks and all three state holders,
                    // and the unnamed black30 argument is passed by position between text and
                    // backgroundColor.
                    ButtonComposable2(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(47.dp)
                            .padding(
                                start = 8.dp,
                                top = 0.dp,
                                end = 8.dp,
                                bottom = 0.dp
                            ),
                        onClick = ConfirmDateClick(
                            onConfirmDate, onDismissRequest, displayedYear, displayedMonth, selectedDay
                        ),
                        text = "Confirm ",
                        black30,
                        backgroundColor = lightGray,
                        shadowColor = black,
                        textStyle = MaterialTheme.typography.displayMedium
                    )
                }
                // Adds 10dp of space below the Confirm row, inside the dialog's surface.
                Spacer(Modifier.height(10.dp))
            }
        }
}

/**
 * The date picker dialog: it opens on selectedDate, and Confirm hands the chosen date to
 * onDateSelected and onConfirm; Cancel and the close button call onCancel.
 */
@Composable
fun CustomDatePickerDialog2(
    selectedDate: Calendar,
    onDateSelected: (Calendar) -> Unit,
    onCancel: () -> Unit,
    onConfirm: (Calendar) -> Unit
) {
    // Captured once, with the time of day, when the dialog is first composed. A day cell set to
    // midnight today is not after it, so today stays enabled, while tomorrow's midnight is after
    // it and is disabled. The snapshot does not move forward while the dialog stays open.
    val currentDate = remember { Calendar.getInstance() }
    val showYearPicker = remember { mutableStateOf(false) }
    // The remember calls have no keys, so selectedDate only sets the starting year, month and day;
    // a different selectedDate passed on a later recomposition is ignored while the dialog stays
    // in composition.
    val displayedYear = remember { mutableIntStateOf(selectedDate[Calendar.YEAR]) }
    val displayedMonth = remember { mutableIntStateOf(selectedDate[Calendar.MONTH]) }
    val selectedDay = remember { mutableIntStateOf(selectedDate[Calendar.DAY_OF_MONTH]) }
    // Month names come from the default locale's DateFormatSymbols and are indexed by the 0-based
    // month in the header.
    val months = remember { DateFormatSymbols.getInstance().months }
    val content = CustomDatePickerDialog2Content(
        onCancel, showYearPicker, displayedYear, months, currentDate,
        displayedMonth, selectedDay
    ) { date ->
        onDateSelected(date)
        // The same Calendar instance is passed to onDateSelected first and then to onConfirm.
        onConfirm(date)
    }
    // The body is called as the class's own composable invoke; handed over as a lambda value,
    // Compose would call the plain function type's invoke, which the class does not implement.
    Dialog(onDismissRequest = onCancel) { content() }
}
