/*
 * Builds the compact home screen as one vertically scrolling column. In order, it shows a
 * greeting, a resume section that appears only when the user already has courses, two underlined
 * headings, an about block and a two-column grid of top courses. HomeScreen starts the view
 * model's fetches once when it first composes, reads the user's courses from one state flow, and
 * hands the same GetCoursesViewModel and NavHostController down to the grid. The grid reads a
 * second flow and a LiveData loading flag. Each heading sits above a Row of two 5.dp dividers side
 * by side: a 40.dp primary segment, then a longer onSecondary segment.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CustomHorizontalDivider
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.components.TopCourseCardComposable
import com.fenvivia.drupsc.screens.state.CourseListScreenState
import com.fenvivia.drupsc.screens.state.MyCourseScreenState
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

@Composable
fun HomeScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel
) {
    // collectAsState subscribes to the flow, so the screen recomposes each time a new value is
    // emitted, for example when the fetch below completes.
    val myCoursesState = viewModel.myCourseScreenState.collectAsState()
    // Keyed on Unit, this block runs once when HomeScreen enters composition and not on
    // recompositions. It calls the user's-course fetch, then the course-list fetch, then
    // setCourseType("MAINS"), in that order.
    LaunchedEffect(Unit) {
        viewModel.fetchMyCourseListIfNeeded()

        viewModel.fetchCourseListIfNeeded()
        viewModel.setCourseType("MAINS")
    }
    // Precondition: the flow's value must be a MyCourseScreenState, otherwise this cast throws
    // ClassCastException during composition.
    val myCoursesList = (myCoursesState.value as MyCourseScreenState).courses

    // Because of verticalScroll, children are measured with unbounded height. The lazy grid in
    // TopCoursesList therefore needs its fixed 460.dp height, since a lazy layout cannot take
    // infinite height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(10.dp))

        Greetings()

        Spacer(modifier = Modifier.height(20.dp))
        // On an empty list, both the resume section and its trailing 20.dp spacer are left out, so
        // the gap before SubTitle stays 20.dp.
        if (myCoursesList.isNotEmpty()) {

            ResumeCourseSection(navController, viewModel, myCoursesList)
            Spacer(modifier = Modifier.height(20.dp))
        }

        SubTitle()
        Spacer(modifier = Modifier.height(20.dp))
        AboutComposable()
        Spacer(modifier = Modifier.height(20.dp))
        TopCourseTitle()
        Spacer(modifier = Modifier.height(20.dp))
        TopCoursesList(viewModel, navController)
    }
}

/**
 * An explicit color and fontSize passed to Text override the values from displaySmall, so the
 * style supplies only its remaining attributes.
 */
@Composable
fun Greetings() {
    Text(
        text = stringResource(R.string.welcome),
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 0.dp,
                end = 12.dp,
                bottom = 0.dp
            ),
        color = darkBlue10,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.displaySmall
    )
}

/**
 * The 40.dp spacer matches the 40.dp primary divider below, so the heading text starts where the
 * coloured segment ends. The full underline is 40 + 150 = 190.dp.
 */
@Composable
fun SubTitle() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(40.dp))

            HeadingText(
                stringResource(R.string.why_dr_upsc),
                style = MaterialTheme.typography.displayMedium
            )

        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Seperator

            HorizontalDivider(
                modifier = Modifier.width(40.dp),
                thickness = 5.dp,
                color = MaterialTheme.colorScheme.primary
            )

            HorizontalDivider(
                modifier = Modifier.width(150.dp),
                thickness = 5.dp,
                color = MaterialTheme.colorScheme.onSecondary
            )

        }
    }
}

/**
 * Same layout as SubTitle, but with a 30.dp indent and a 236.dp second segment, giving a 40 + 236
 * = 276.dp underline.
 */
@Composable
fun TopCourseTitle() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(30.dp))

            HeadingText(
                stringResource(R.string.top_courses),
                style = MaterialTheme.typography.displayMedium
            )

        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Seperator

            HorizontalDivider(
                modifier = Modifier.width(40.dp),
                thickness = 5.dp,
                color = MaterialTheme.colorScheme.primary
            )

            HorizontalDivider(
                modifier = Modifier.width(236.dp),
                thickness = 5.dp,
                color = MaterialTheme.colorScheme.onSecondary
            )

        }
    }
}

/**
 * Two mirrored rows sit inside 20.dp side padding. A Row measures unweighted children left to
 * right against the width still free. On a 360.dp screen the inner width is 320.dp, so the first
 * card takes 0.47 × 320 = 150.4.dp, the spacer 20.dp, and the text the remaining 149.6.dp. The
 * second row swaps the same split.
 */
@Composable
fun AboutComposable() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                // Paddings
                start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Padding comes after height, so the visible card is 156.dp tall with 4.dp of empty
            // space beneath it.
            Card(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth(fraction = 0.47f)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 4.dp
                    ),
                shape = RoundedCornerShape(8.dp),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 8.dp
                )
            ) {

            }
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = stringResource(R.string.about),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // End alignment pushes this text toward the card on its right, mirroring the first
            // row's card-then-text order.
            Text(
                text = stringResource(R.string.about),
                modifier = Modifier
                    .height(150.dp)
                    .fillMaxWidth(fraction = 0.47f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.headlineMedium
            )
            Spacer(modifier = Modifier.width(20.dp))

            // As the last child, fillMaxWidth takes whatever the 0.47-width text and the 20.dp
            // spacer leave, so the cards in both rows end up close in width.
            Card(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 4.dp
                    ),
                shape = RoundedCornerShape(8.dp),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 8.dp
                )
            ) {

            }
        }

        Spacer(modifier = Modifier.height(30.dp))
        // Arrangement.Center places the 200.dp divider in the middle of the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CustomHorizontalDivider(Modifier.width(200.dp))
        }

        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.about),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )

    }

}

/**
 * The grid depends on two sources: the course-list state flow and the isLoading LiveData. While
 * loading, it shows only the indicator.
 */
@Composable
fun TopCoursesList(viewModel: GetCoursesViewModel, navController: NavHostController) {
    val screenState = viewModel.courseListScreenState.collectAsState()
    val isLoading = viewModel.isLoading.observeAsState()

    // observeAsState yields null before the LiveData has a value. Comparing with == true treats
    // that null as not loading, so the grid is shown.
    if (isLoading.value == true) LoadingIndicator(modifier = Modifier.fillMaxSize())
    else {
        // Like the cast in HomeScreen, this fails with ClassCastException unless the flow holds a
        // CourseListScreenState.
        val coursesList = (screenState.value as CourseListScreenState).courses
        // Two fixed columns share the width with 8.dp gaps. The grid scrolls on its own inside its
        // 460.dp box, separately from the outer column.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .height(460.dp)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each index gets a grid slot. A course whose status is not exactly "ACTIVE"
            // (case-sensitive) renders nothing in its slot.
            items(coursesList.size) { index ->
                val course = coursesList[index]
                // Only active courses get a card
                if (course.status == "ACTIVE") {
                    // A null title or thumbnail becomes an empty string. The route puts the id
                    // straight into the path: an id of 42 navigates to "COURSE_DETAIL/42".
                    TopCourseCardComposable(
                        course.title ?: "",
                        onclick = { navController.navigate("COURSE_DETAIL/${course.id}") },
                        course.courseThumbnail ?: ""
                    )
                }
            }
        }
    }
}

/**
 * Renders only DrUPSCTheme with an empty body, on the preview background that showBackground =
 * true turns on.
 */
@Preview(showBackground = true)
@Composable
fun HomeScreenPreview() {
    DrUPSCTheme {
    }
}
