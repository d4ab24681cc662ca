/*
 * Renders a daily activity screen for one course. It shows a date card, a fixed three-item mental
 * health checklist whose checked flags live in AppSession, and a scrolling list of course tasks
 * loaded through DailyActivityViewModel with an add button on top. On first composition it asks
 * the view model for the course's tasks and collects its dailyTaskList flow. It maps each entry to
 * a colored Task and hands the result to TaskList, whose cards report completion back to the view
 * model. The checklist flags are cleared once per day by comparing stored dates before updateTasks
 * rebuilds the list, and leaving the composition calls clearState on the view model.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.daily_activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.AddButtonComposable
import com.fenvivia.drupsc.components.DailyTaskCard
import com.fenvivia.drupsc.components.MentalHealthTaskCard
import com.fenvivia.drupsc.components.TaskCard
import com.fenvivia.drupsc.components.TaskDialog
import com.fenvivia.drupsc.data.model.SaveTaskRequest
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.blue20
import com.fenvivia.drupsc.ui.theme.green40
import com.fenvivia.drupsc.ui.theme.lightPurple
import com.fenvivia.drupsc.ui.theme.limeGreen
import com.fenvivia.drupsc.ui.theme.pink10
import com.fenvivia.drupsc.ui.theme.yellow90
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun DailyActivityScreen(
    navController: NavHostController,
    dailyActivityViewModel: DailyActivityViewModel,
    courseId: String
) {
    // State for controlling the visibility of the dialog
    var showDialog by remember { mutableStateOf(false) }
    // The key of the first load below.
    var taskListUpdated by remember { mutableStateOf(false) }

    // calendar is read fresh on every recomposition, and its time feeds both the labels and the
    // date comparison in the reset effect below.
    val calendar = Calendar.getInstance()
    // DAY_OF_MONTH gives 1 to 31 with no padding, so the 7th becomes "7"; this string is both
    // shown on DailyTaskCard and stored as lastUpdatedDate.
    val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    val dayOfMonth = currentDay.toString()

    // "MMM" gives the abbreviated month name in the device locale, such as "Jan" in English.
    val format = SimpleDateFormat("MMM", Locale.getDefault())
    val currentMonth = format.format(calendar.time).toString()
    val windowSizeClass = rememberWindowSizeClass()

    // Define responsive sizes
    var cardWidth by remember { mutableStateOf(0.dp) }
    var cardHeight by remember { mutableStateOf(0.dp) }
    var isCompact by remember { mutableStateOf(false) }
    // The when covers all three size classes and reassigns these states on each composition, so
    // they follow window size changes; for example, Compact gives a 160 by 140 dp card and the
    // smaller add button.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            isCompact = true
            cardHeight = 140.dp
            cardWidth = 160.dp
        }

        WindowSizeClass.Medium -> {
            isCompact = false
            cardHeight = 150.dp
            cardWidth = 180.dp

        }

        WindowSizeClass.Expanded -> {
            isCompact = false
            cardHeight = 120.dp
            cardWidth = 160.dp
        }
    }

    // Runs once on first composition; saveTask reloads the list after an add.
    LaunchedEffect(taskListUpdated) {
        // The call only starts the load; results arrive through dailyTaskList, not as a return
        // value.
        dailyActivityViewModel.getDailyActivity(courseId)
    }

    // collectAsState recomposes the screen whenever the view model publishes a new list, which
    // rebuilds newTaskList below.
    val dailyTaskList by dailyActivityViewModel.dailyTaskList.collectAsState()

    // Keyed on Unit, the dispose callback fires only when the screen leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            dailyActivityViewModel.clearState()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFFF7E7))
            .padding(start = 10.dp, end = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // DailyTaskCard gets the month label, the day number and the size-class dimensions chosen
        // above.
        DailyTaskCard(currentMonth, dayOfMonth, cardWidth, cardHeight)
        // State to track the tasks and their completion status
        val (tasks, setTasks) = remember { mutableStateOf(listOf<HealthTask>()) }

        // Initialize the tasks and check if the day has changed
        LaunchedEffect(Unit) {
            // Check if it's a new day
            val lastUpdatedDate = AppSession.getString("lastUpdatedDate") ?: ""
            // Unlike lastUpdatedDate, a null here stays null and skips the full-date check, so a
            // store holding the day but not the full date is judged by the day alone.
            val lastUpdatedFullDate = AppSession.getString("lastUpdatedFullDate")
            // Locale.US keeps the digits and layout fixed, so the stored string compares the same
            // way whatever the device locale.
            val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
            // The day-of-month number is compared, such as "7" against "8", and the full date beside
            // it where one is stored, such as "2024-01-07" against "2024-02-07". A missing stored
            // day becomes "", which never matches, so the first run also resets the tasks.
            if (lastUpdatedDate != dayOfMonth || (lastUpdatedFullDate != null && lastUpdatedFullDate != todayDate)) {
                // If it's a new day, reset all tasks to uncompleted
                listOf("1", "2", "3").forEach { taskId ->
                    AppSession.put(taskId, false)
                }
                // Update the last updated date
                AppSession.put("lastUpdatedDate", dayOfMonth)
                // Both keys are written together, so a later check on the same date finds both
                // matching and keeps the saved flags.
                AppSession.put("lastUpdatedFullDate", todayDate)
            }

            // Update the tasks list with the saved completion status
            updateTasks(setTasks)
        }

        // A tap writes the flag under the id's string form, "1" to "3", the same keys updateTasks
        // reads, then rebuilds the whole list so the card shows the new state.
        MentalHealthTaskCard(
            mentalHealthString = stringResource(id = R.string.mental_health),
            tasks = tasks,
            onTaskCompletionChange = { taskText, isCompleted, taskId ->
                // Save the task completion status
                AppSession.put(taskId.toString(), isCompleted)
                // Update the tasks list
                updateTasks(setTasks)

                println("$taskText checked: $isCompleted")
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Card colors, cycled through by task position
        val colors =
            listOf(green40, yellow90, blue20, pink10, limeGreen, green40, lightPurple, blue20)

        // Position picks the color: with 8 colors, the 10th task (index 9) gets colors[1],
        // yellow90. A null title becomes "", a null id 0 and a null completed false.
        val newTaskList = mutableListOf<Task>()
            // newTaskList is rebuilt on every recomposition from the latest collected list.
            dailyTaskList.forEachIndexed { index, item ->
            newTaskList.add(
        Task(
            item.title ?: "",
            item.id ?: 0,
            colors[index % colors.size],
            item.completed ?: false)
        )
            }

        // Z-Box to overlay the add button on the bottom right corner of the LazyColumn
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // TaskList fills the Box, and the button Column is drawn after it, so it sits on top
            // at the bottom end.
            TaskList(newTaskList, dailyActivityViewModel)

            // Overlay the AddButtonComposable at the bottom-right corner
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Tapping only opens the dialog; the save happens in onAddForToday.
                AddButtonComposable(
                    modifier = Modifier
                        .width(if (isCompact) 100.dp else 120.dp)
                        .height(if (isCompact) 50.dp else 60.dp),
                    onClick = {
                        showDialog = true
                    },
                    text = "ADD",
                    iconId = R.drawable.baseline_add_24,
                    textStyle = MaterialTheme.typography.titleLarge,
                    textColor = MaterialTheme.colorScheme.primary,
                    iconTint = Color.Black,
                    backgroundColor = Color.Gray,
                    shadowColor = Color.Black
                )
                // The spacer lifts the button a further 20 dp above the Box's bottom edge, beyond
                // the 16 dp padding.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        // Dialog for adding a task
        if (showDialog) {
            // The dialog closes right after saveTask is called.
            TaskDialog(
                onDismissRequest = {
                    showDialog = false
                },
                onAddForToday = { newItem ->
                    // Save the new task; the view model reloads the list once it is saved
                    dailyActivityViewModel.saveTask(
                        SaveTaskRequest(
                            courseId = courseId,
                            title = newItem,
                            description = ""
                        )
                    )
                    showDialog = false
                }
            )
        }
    }
}

/**
 * Shows each task as a TaskCard in a lazy column with 6 dp gaps. taskId is the item key, so
 * Compose keeps each card's state tied to its task when the list changes. A tap forwards only the
 * id to taskCompletion, and the view model works out the new state.
 */
@Composable
fun TaskList(tasks: List<Task>, dailyActivityViewModel: DailyActivityViewModel) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(tasks, key = { it.taskId }) { task ->
            TaskCard(task) {
                dailyActivityViewModel.taskCompletion(task.taskId)
            }
        }
    }
}

/**
 * checkedState is seeded from taskCompleted only on first composition, so a later change to
 * taskCompleted is not reflected here. A toggle updates the local state first and then calls
 * taskCompletion with no argument. The strike-through follows the local state.
 */
@Composable
fun TaskRow(
    modifier: Modifier = Modifier,
    task: String,
    taskCompleted: Boolean,
    taskCompletion: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        var checkedState by remember { mutableStateOf(taskCompleted) }
        CustomCheckbox(checked = checkedState,
            onCheckedChange = {
                checkedState = it
                taskCompletion()
            },
            modifier = Modifier.size(22.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = task,
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                textDecoration = if (checkedState) TextDecoration.LineThrough else TextDecoration.None
            )
        )
    }
}

/**
 * Holds no state of its own: the caller must pass the updated checked value back for the check
 * icon to change. The outer box is drawn behind; the inner box takes the clicks and shows the
 * mark.
 */
@Composable
fun CustomCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .background(
                color = MaterialTheme.colorScheme.onSecondary,
                shape = RectangleShape
            )
            .border(
                width = 1.dp,
                color = Color.Gray,
                shape = RectangleShape
            )
    ) {
        // Top-left part of the checkbox
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 1.dp, bottom = 1.dp) // Add space between parts
                .clip(RoundedCornerShape(2.dp))
                .background(
                    color = Color.White
                )
                .border(
                    width = 1.dp,
                    color = Color.Gray,
                    shape = RectangleShape
                )
                .clickable {
                    // Passes the negation, so the caller receives the desired new value, such as
                    // false when the box is currently checked.
                    onCheckedChange(!checked) // Toggle checked state
                },
            contentAlignment = Alignment.Center
        ) {
            // Checkmark Icon (only if checked)
            if (checked) {
                // At 22 dp the icon matches the size TaskRow gives the checkbox, filling the box.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Checked",
                    modifier = Modifier.size(22.dp),
                    tint = Color.Black
                )
            }
        }
    }
}

/**
 * DrUPSCTheme wraps no content here, so the preview draws only the background.
 */
@Preview(showBackground = true)
@Composable
fun PreviewDailyActivityScreen() {
    DrUPSCTheme {

    }
}

/**
 * Rebuilds the three checklist entries from the AppSession flags "1", "2" and "3". These are the
 * same keys the daily reset clears and the checklist callback writes, and each id is its key as a
 * number. The order is fixed: Meditation, Night Walk, Physical Exercise.
 */
private fun updateTasks(setTasks: (List<HealthTask>) -> Unit) {
    val task1 = HealthTask("Meditation", 1,
        AppSession.getBoolean("1"), )
    val task2 = HealthTask("Night Walk", 2,
        AppSession.getBoolean("2"), )
    val task3 = HealthTask("Physical Exercise", 3,
        AppSession.getBoolean("3"), )
    // A new list is passed on each call, so the remembered tasks state changes and
    // MentalHealthTaskCard recomposes.
    setTasks(listOf(task1, task2, task3))
}
