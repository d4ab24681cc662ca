/*
 * Builds the course list screen for one course type from GetCoursesViewModel. The screen asks the
 * view model to fetch courses once. While its isLoading LiveData is true it shows a spinner.
 * Otherwise it keeps only courses whose status is "ACTIVE" and shows them as a single-column list
 * on compact windows or a fixed-column grid on larger ones. An empty result shows a placeholder
 * screen. Two remembered states, the selected course and a dialog flag, carry a card click into
 * CourseFeatureDialog. The enroll path calls the view model in a set order before navigating to
 * the purchase route.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.CourseCardComposable3
import com.fenvivia.drupsc.components.LargeTopAppBar2
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.lightGray10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * The body is recomposed on every state change it reads: the course-type flow, isLoading, the
 * dialog flag and the selected course. Window class and grid width are therefore worked out again
 * on each pass.
 */
@Composable
fun CourseListScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel
) {
    // Works with course below. A card click writes course first and then raises this flag, so the
    // dialog always reads the course that was just tapped.
    val shouldShowCourseFeatureDialog = remember { mutableStateOf(false) }
    // Holds an empty default Course until a card is clicked. The dialog is only shown after a
    // click has replaced it.
    val course = remember { mutableStateOf(GetCourseListResponse.Course()) }
    // Collects the screen-state flow, so the title follows courseType. For example, courseType
    // "IAS" gives the top-bar text "IAS COURSE".
    val courseTitle =
        viewModel.courseListScreenState.collectAsState().value.courseType + " " + "COURSE"
    val windowSizeClass = rememberWindowSizeClass()
    // Column count for the grid. It starts at 2 and is overwritten by the when block below on each
    // composition.
    val gridCellSize = remember { mutableIntStateOf(2) }
    val isCompactScreen = remember { mutableStateOf(false) }

    // Maps the window class onto the two layout states. Compact selects the LazyColumn. Medium
    // selects a 2-column grid and Expanded a 3-column grid. Any other value leaves the previous
    // values, which are initially a 2-column grid.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            isCompactScreen.value = true
            gridCellSize.intValue = 2
        }

        WindowSizeClass.Medium -> {
            isCompactScreen.value = false
            gridCellSize.intValue = 2
        }

        WindowSizeClass.Expanded -> {
            isCompactScreen.value = false
            gridCellSize.intValue = 3
        }

        else -> {

        }
    }

    // Keyed on Unit, so the fetch request runs once when the screen enters composition and not on
    // recomposition. Whether a network call actually happens is left to the view model.
    LaunchedEffect(Unit) {
        viewModel.fetchCourseListIfNeeded()
    }

    Scaffold(
        topBar = {
            CourseScreenTopBar(
                title = courseTitle,
                navController = navController
            )
        },
    ) { innerPadding ->
        if (viewModel.isLoading.observeAsState().value == true) {
            // Shown only when isLoading holds exactly true. A null value, meaning nothing has been
            // posted yet, falls through to the list branch.
            LoadingIndicator(modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding))
        } else {

            // Only courses that are currently active are listed
            val filteredCourseList =
                viewModel.filterListByType().filter { courseList -> courseList.status == "ACTIVE" }

            // An empty filtered list covers both no courses of this type and courses that exist
            // but are not ACTIVE. Either case shows the placeholder with an empty note.
            if(filteredCourseList.isEmpty()){
                NoCourseComposable(
                    titleText = R.string.course_in_progress,
                    descriptionText = R.string.course_not_available,
                    note = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    // The placeholder's button leaves this screen by popping the back stack rather
                    // than navigating to a new route.
                    navController.popBackStack()
                }
            }else {

                // Compact windows get one card per row. All others use the grid, so the card code
                // below appears twice with identical callbacks.
                if (isCompactScreen.value) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Items with a null title emit nothing, so fewer cards can appear than the
                        // list size. A null thumbnail becomes "" and a null discount becomes 0.0.
                        // Prices are formatted as, for example, "INR 4999/- +Gst". On enroll, the
                        // order list is cleared before this course is added, so it holds only this
                        // course when BUY_COURSE/{id} opens. A null id is passed to
                        // getRecommendation as "".
                        items(count = filteredCourseList.size) { index ->
                            val thumbnail = filteredCourseList[index].courseThumbnail

                            filteredCourseList[index].title?.let { courseTitle ->
                                CourseCardComposable3(
                                    courseTitle,
                                    "INR ${filteredCourseList[index].price}/- +Gst",
                                    courseThumbnail = thumbnail ?: "",
                                    discountPercent = filteredCourseList[index].discountPercent
                                        ?: 0.0,
                                    priceAfterDiscount = "INR ${filteredCourseList[index].priceAfterDiscount}/- +Gst",
                                    onClick2 = {
                                        navController.navigate("COURSE_DETAIL" + "/${filteredCourseList[index].id}")
                                    },
                                    courseClick = {
                                        course.value = filteredCourseList[index]
                                        shouldShowCourseFeatureDialog.value = true
                                    },
                                    enrollClick = {
                                        viewModel.getRecommendation(filteredCourseList[index].id ?: "")
                                        viewModel.clearOrderList()
                                        viewModel.addItem(filteredCourseList[index])
                                        navController.navigate("BUY_COURSE" + "/${filteredCourseList[index].id}")
                                    }

                                )
                            }
                        }
                    }
                } else {

                    // Same per-item behaviour as the list above, laid out in gridCellSize fixed
                    // columns.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(gridCellSize.intValue),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .padding(8.dp),
                    ) {
                        // Identical card wiring to the list branch. Tapping the card body opens
                        // COURSE_DETAIL/{id}, courseClick opens the feature dialog, and
                        // enrollClick runs the recommendation, order-list and navigation steps.
                        items(count = filteredCourseList.size) { index ->
                            val thumbnail = filteredCourseList[index].courseThumbnail

                            filteredCourseList[index].title?.let { courseTitle ->
                                CourseCardComposable3(
                                    courseTitle,
                                    "INR ${filteredCourseList[index].price}/- +Gst",
                                    courseThumbnail = thumbnail ?: "",
                                    discountPercent = filteredCourseList[index].discountPercent
                                        ?: 0.0,
                                    priceAfterDiscount = "INR ${filteredCourseList[index].priceAfterDiscount}/- +Gst",
                                    onClick2 = {
                                        navController.navigate("COURSE_DETAIL" + "/${filteredCourseList[index].id}")
                                    },
                                    courseClick = {
                                        course.value = filteredCourseList[index]
                                        shouldShowCourseFeatureDialog.value = true
                                    },
                                    enrollClick = {
                                        viewModel.getRecommendation(filteredCourseList[index].id ?: "")
                                        viewModel.clearOrderList()
                                        viewModel.addItem(filteredCourseList[index])
                                        navController.navigate("BUY_COURSE" + "/${filteredCourseList[index].id}")
                                    }

                                )
                            }
                        }
                    }
                }

            }

            // Placed outside the empty/list branch but inside the not-loading branch. A pending
            // dialog is therefore hidden while loading and reappears afterwards. Viewing the
            // brochure navigates to FEATURE/{id} and then lowers the flag.
            if (shouldShowCourseFeatureDialog.value) {
                CourseFeatureDialog(
                    course = course.value,
                    onDismiss = { shouldShowCourseFeatureDialog.value = false },
                    onViewBrochureClick = {
                        navController.navigate("FEATURE" + "/${course.value.id}")
                        shouldShowCourseFeatureDialog.value = false

                    }
                )
            }
        }
    }
}

/**
 * Placeholder shown when no course can be listed. titleText and descriptionText are string
 * resource ids resolved with stringResource. The only interaction is the button, which calls
 * onNavigate.
 */
@Composable
fun NoCourseComposable(
    titleText: Int,
    descriptionText: Int,
    note: String,
    modifier: Modifier = Modifier,
    onNavigate: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A Box overlays its children, so the arrow, the dog image and the title are kept apart
        // only by their top paddings of 15, 135 and 200 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxWidth(0.5f)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp)
            ) {
                // The arrow is aligned to the right edge of the top row and tinted with
                // lightGray10.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.arrow_path),
                    contentDescription = stringResource(R.string.arrow_path),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    tint = lightGray10
                )

            }


            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 135.dp, end = 8.dp, bottom = 0.dp)
            ) {

                // Fixed 154 by 143 dp image with no content description, pinned to the top right
                // of its 135 dp-offset box.
                Image(
                    painterResource(id = R.drawable.sad_dog_2),
                    null,
                    modifier = Modifier
                        .size(width = 154.dp, height = 143.dp)
                        .align(Alignment.TopEnd)
                )

            }


            // The title is limited to 60% of the width so it wraps to the left of the image. It
            // starts 200 dp down.
            Text(
                text = stringResource(titleText),
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .padding(start = 16.dp, top = 200.dp),
                fontSize = 28.sp,
                lineHeight = 36.sp,
                style = MaterialTheme.typography.headlineLarge
            )
        }
        // Lower block, stacked in order: description row, action button, then the caller's note
        // text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The description takes 67% of the row width. The balloon icon sits in the remaining
            // space, pushed down and right by 30 dp.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(descriptionText),
                    modifier = Modifier
                        .fillMaxWidth(0.67f),
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.bodyMedium
                )

                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.hotair_balloon_icon),
                    contentDescription = stringResource(R.string.hot_air_balloon),
                    modifier = Modifier.padding(top = 30.dp, start = 30.dp)
                )
            }
            Spacer(modifier = Modifier.height(10.dp))

            // Fixed 240 by 50 dp button labelled explore_other_courses. The caller decides what
            // onNavigate does.
            ButtonComposable2(
                modifier = Modifier.size(width = 240.dp, height = 50.dp),
                onClick = onNavigate,
                text = stringResource(R.string.explore_other_courses),
                textColor = MaterialTheme.colorScheme.onSecondary,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
                textStyle = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(20.dp))

            // Shows the caller's note under the button. CourseListScreen passes an empty string
            // here.
            Text(
                text = note,
                modifier = Modifier.fillMaxWidth(0.67f),
                fontSize = 16.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Bottom spacing after the lower column.
        Spacer(modifier = Modifier.height(20.dp))


    }
}


/**
 * Phone preview that renders only CourseFeatureDialog with a default empty Course. This checks the
 * dialog layout without a view model.
 */
@Preview(device = Devices.PHONE)
@Composable
fun CompactactiveCoursesScreenPreview() {
    DrUPSCTheme {
        var showFeatureDialog by remember { mutableStateOf(false) }
        CourseFeatureDialog(
            course = GetCourseListResponse.Course(),
            onDismiss = { showFeatureDialog = false },
            onViewBrochureClick = { showFeatureDialog = false }
        )
    }
}


/**
 * Tablet preview of the top bar alone, with no nav controller and icons hidden.
 */
@Preview(device = Devices.TABLET)
@Composable
fun MediumactiveCoursesScreenPreview() {
    DrUPSCTheme {
        LargeTopAppBar2(
            titleText = "IAS COURSE",
            onBackClick = {},
            navController = null,
            showIcons = false
        )
    }
}


/**
 * Desktop preview that applies the theme around no content.
 */
@Preview(device = Devices.DESKTOP)
@Composable
fun ExpandedactiveCoursesScreenPreview() {
    DrUPSCTheme {
    }
}
