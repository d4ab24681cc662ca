/*
 * Builds a course's progress screen. It picks a grid column count and a folder tile size from the
 * window size class, then gathers course, module, service, doubt-session and notification state
 * from the view models. All of this is passed to ProgressScreenContent inside a Scaffold with a
 * course top bar. A two-second minimum loading window and the view model's loader flag together
 * drive a Crossfade. A non-dismissible dialog appears whenever the course view model asks for an
 * address.
 */
package com.fenvivia.drupsc.screens.coursesection

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.NonDismissibleAlertDialogWithNavigation
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.compact.coursesection.CourseScreenTopBar
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.API
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import kotlinx.coroutines.delay

@Composable
fun ProgressScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    courseId: String,
    dailyActivityViewModel: DailyActivityViewModel,
    doubtSessionViewModel: DoubtSessionViewModel
) {
    val windowSizeClass = rememberWindowSizeClass()
    // These remembered values are reassigned by the when below on every recomposition, so the
    // starting values of 1 column and a 200 by 210 dp tile survive only in the else branch.
    var columnCount = remember { mutableStateOf(1) }
    var folderSizeWidth = remember { mutableStateOf(200.dp) }
    var folderSizeHeight = remember { mutableStateOf(210.dp) }

    // Expanded gives 3 columns of 180 by 190 dp tiles, Medium gives 2 columns of 200 by 210 dp
    // tiles, and Compact gives 2 columns of 180 by 190 dp tiles.
    when (windowSizeClass) {

        WindowSizeClass.Expanded -> {
            columnCount.value = 3
            folderSizeWidth.value = 180.dp
            folderSizeHeight.value = 190.dp
        }

        WindowSizeClass.Medium -> {
            columnCount.value = 2
            folderSizeWidth.value = 200.dp
            folderSizeHeight.value = 210.dp
        }

        WindowSizeClass.Compact -> {
            columnCount.value = 2
            folderSizeWidth.value = 180.dp
            folderSizeHeight.value = 190.dp
        }

        else -> {}
    }
    val userName = AppSession.getString("user_name")
    val myCourseScreenState = viewModel.myCourseScreenState.collectAsState()
    val moduleListScreenState = viewModel.moduleListScreenState.collectAsState()
    val courseServiceList = viewModel.courseServiceList.collectAsState()
    // If the course id is not in the loaded list, for example before courses arrive, the title
    // falls back to the string resource.
    val course = myCourseScreenState.value.courses.find { it.id == courseId }
    val courseTitle = course?.title ?: stringResource(R.string.mainstorming)
    val context = LocalContext.current
    // The key is a Boolean, so the fetch runs on first composition and again each time the
    // presence of "ASK_DOUBTS" flips, whichever way it flips.
    LaunchedEffect(courseServiceList.value.contains("ASK_DOUBTS")) {
        doubtSessionViewModel.getCompleteConversation()
    }
    val doubtSessionScreenState = doubtSessionViewModel.doubtScreenState.collectAsState()
    val notificationScreenState = viewModel.notificationScreenState.collectAsState()
    val totalNotification = notificationScreenState.value.notifications.size
    val lastViewedNotification = AppSession.getInt("notification_$courseId")
    // The badge count is the total minus the count stored under "notification_<courseId>": 7
    // notifications with 4 stored gives 3.
    val numberOfNotification = totalNotification - lastViewedNotification
    Scaffold(
        topBar = {
            CourseScreenTopBar(
                courseTitle,
                notificationScreenState.value.notifications.size > AppSession.getInt("notification_$courseId"),
                hasNotification = true,
                numberOfNotification,
                onNotificationClick = NotificationNavigation(navController),
                navController =navController
            )
        }
    ){ paddingValues ->
        val progressScreenStateLoader = viewModel.progressScreenStateLoader.collectAsState()
        // rememberSaveable keeps the flag across configuration changes, so the two-second wait is
        // not repeated once it has passed.
        val minimumLoadingTimePassed = rememberSaveable { mutableStateOf(false) }
        // The key starts as true. Setting the flag flips the key and restarts the effect, and that
        // second run only sets the already-true flag again.
        LaunchedEffect(!minimumLoadingTimePassed.value) {
            delay(2000L)
            minimumLoadingTimePassed.value =
                true // Update state to indicate minimum loading time has passed
        }
        // The target stays true while the loader flag is set or two seconds have not yet passed.
        // For example, data that arrives at 0.5 s still shows the loading state until 2 s.
        Crossfade(
            targetState = progressScreenStateLoader.value || !minimumLoadingTimePassed.value,
            label = "crossFade Animation") {
            // The result of ProgressScreenContent is invoked with the Crossfade's current target
            // value, so the same call renders both the loading state and the content state.
            ProgressScreenContent(
                moduleListScreenState, paddingValues, viewModel, context, courseId, userName ?: "",
                courseServiceList, doubtSessionScreenState, navController,
                dailyActivityViewModel, columnCount, folderSizeWidth, folderSizeHeight
            )(it)
        }

    }
    // Confirming goes to the "ADDRESS/<courseId>" route, and the second action pops the back stack
    // to leave this screen.
    if (viewModel.showAddressRequiredDialog.collectAsState().value) {
        NonDismissibleAlertDialogWithNavigation(
            stringResource(R.string.address_required_heading),
            stringResource(R.string.address_required),
            {
                navController.navigate("ADDRESS/$courseId")
            },
            {
                navController.popBackStack()
            },
            stringResource(R.string.add_address)
        )
    }
}

@Composable
fun ProgressCard(modifier: Modifier, userName: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The name heading uses the onSecondary color and is limited to 40 percent of the row
            // width.
            HeadingText(
                userName,
                color = MaterialTheme.colorScheme.onSecondary,
                style = MaterialTheme.typography.displayMedium,
                Modifier.fillMaxWidth(0.4f)
            )
        }
    }

}

@Preview
@Composable
fun ProgressScreenPreview() {
    // The preview renders only the theme wrapper, with no screen content.
    DrUPSCTheme {
    }
}
