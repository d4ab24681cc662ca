/*
 * Renders the course-category screen: a "my courses" button at the top right, then four category
 * cards in a scrolling column whose sizes come from the window size class. Each card click runs
 * the same three steps in order: it sets a course type string on GetCoursesViewModel, calls
 * getCourseList, then navigates to "COURSE_LIST". The type is therefore always set before the list
 * is requested and before the route changes. The layout values live in remembered state that the
 * size-class branch overwrites on every composition, before the Column reads them. Three previews
 * render the screen inside the app theme on different devices.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.components.CardCategoriesComposable
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.black20
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.darkBlue10
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.lightYellow10
import com.fenvivia.drupsc.ui.theme.offWhite10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Takes the nav controller for both routes and the view model that every card click writes to; the
 * function keeps no state of its own beyond the layout values below.
 */
@Composable
fun CoursesScreen(navController: NavHostController, viewModel: GetCoursesViewModel) {

    // This is read on each composition, so a resize that changes the class reruns the when block
    // and resizes every card and text style.
    val wsc = rememberWindowSizeClass()

    // A fraction passed to fillMaxWidth on the card column: 1f fills the available width and 0.7f
    // takes 70% of it.
    val cardColumnWidth = remember { mutableFloatStateOf(0f) }
    // This is true only for Compact. It selects 12 dp padding and a 131x50 dp button, against 24
    // dp padding and a 151x60 dp button otherwise.
    val navigationToggle = remember { mutableStateOf(false) }
    // The number is used as dp and passed to each card as itemCardHeight.
    val cardWidth = remember { mutableFloatStateOf(0f) }
    // These are sp sizes: textSize goes to each card's textSize, and courseTextSize overrides the
    // font size of the displayMedium title style.
    val textSize = remember { mutableFloatStateOf(12f) }
    val courseTextSize = remember { mutableFloatStateOf(28f) }

    // Layout sizes depend on the current window size class
    when (wsc) {
        // The initial values above equal this branch, but every branch assigns all five values, so
        // whichever branch runs decides the layout.
        WindowSizeClass.Compact -> {
            navigationToggle.value = true
            cardColumnWidth.floatValue = 1f
            cardWidth.floatValue = 150f
            textSize.floatValue = 12f
            courseTextSize.floatValue = 28f
        }

        WindowSizeClass.Medium -> {

            navigationToggle.value = false
            cardColumnWidth.floatValue = 1f
            cardWidth.floatValue = 220f
            textSize.floatValue = 15f
            courseTextSize.floatValue = 32f
        }

        // This is the only class that narrows the cards. In an 800 dp wide content area the card
        // column is 560 dp, and the parent's CenterHorizontally centres it.
        WindowSizeClass.Expanded -> {

            navigationToggle.value = false
            cardColumnWidth.floatValue = 0.7f
            cardWidth.floatValue = 250f
            textSize.floatValue = 18f
            courseTextSize.floatValue = 36f
        }
    }

    // The outer column scrolls, so four fixed-height cards plus the spacers can run past the
    // screen on short windows.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        // Arrangement.End pushes the single button to the right edge of this full-width row.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(if(navigationToggle.value) 12.dp else 24.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top){

            // This button only navigates to "MY_COURSE". It does not touch the view model, so it
            // leaves the course type unchanged.
            ButtonComposable2(
                modifier = Modifier
                    .width(if(navigationToggle.value) 131.dp else 151.dp)
                    .height( if(navigationToggle.value)50.dp else 60.dp),
                onClick = { navController.navigate("MY_COURSE") },
                text = stringResource(R.string.my_courses),
                backgroundColor = darkBlue10,
                textColor = MaterialTheme.colorScheme.surface,
                shadowColor = darkBlue10,
                textStyle = MaterialTheme.typography.titleLarge
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
        Column(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(cardColumnWidth.floatValue)
            .padding(if(navigationToggle.value) 12.dp else 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {

            // All four cards navigate to the same "COURSE_LIST" route, so the string passed to
            // viewModel.setCourseType is the only thing that tells them apart. Each card sets it
            // before calling getCourseList and navigating.
            CardCategoriesComposable(cardBackgroundColor = blue10 ,
                title = "FOUNDATION",
                description = stringResource(R.string.foundation_description),
                imageResource = R.drawable.foundation,
                itemCardHeight = cardWidth.floatValue.dp ,
                imageClick = {
                    viewModel.setCourseType("FOUNDATION")
                    viewModel.getCourseList()
                    navController.navigate("COURSE_LIST")},
                contentColor = white,
                fontColor = MaterialTheme.colorScheme.onSecondary,
                cursive = true,
                mainTextStyle = MaterialTheme.typography.displayMedium.copy(fontSize = courseTextSize.floatValue.sp),
                textSize = textSize.floatValue.sp)

            // Each 10 dp spacer separates two cards. The padding of the enclosing column sets the
            // outer margin.
            Spacer(modifier = Modifier.height(10.dp))
            // The title of this card comes from a string resource, while the first card uses a
            // literal title. The type string it sends is "PRE", which is not the same text as the
            // displayed title.
            CardCategoriesComposable(cardBackgroundColor = offWhite10,
                title = stringResource(R.string.prelims),
                description = stringResource(R.string.prelims_description),
                imageResource = R.drawable.prelims_image,
                itemCardHeight = cardWidth.floatValue.dp,
                imageClick = { viewModel.setCourseType("PRE")
                    viewModel.getCourseList()
                    navController.navigate("COURSE_LIST") },
                contentColor = black20,
                fontColor = MaterialTheme.colorScheme.onSecondary,
                cursive = false,
                mainTextStyle = MaterialTheme.typography.displayMedium.copy(fontSize = courseTextSize.floatValue.sp),
                textSize = textSize.floatValue.sp)
            // Cards alternate between cursive and non-cursive titles, and their content colours
            // vary, light or dark, with the background.
            Spacer(modifier = Modifier.height(10.dp))
            // This card sends "MAINS", following the same set-fetch-navigate order as the others.
            CardCategoriesComposable(cardBackgroundColor = darkGreen10,
                title = stringResource(R.string.mains),
                description = stringResource(R.string.mains_description),
                imageResource = R.drawable.mains_image,
                itemCardHeight = cardWidth.floatValue.dp,
                imageClick = {viewModel.setCourseType("MAINS")
                    viewModel.getCourseList()
                    navController.navigate("COURSE_LIST")},
                contentColor = white,
                fontColor = MaterialTheme.colorScheme.onSecondary,
                cursive = true,
                mainTextStyle = MaterialTheme.typography.displayMedium.copy(fontSize = courseTextSize.floatValue.sp),
                textSize = textSize.floatValue.sp)
            // The last card has no spacer of its own after it besides the one that follows.
            Spacer(modifier = Modifier.height(10.dp))
            // This card sends "TESTIFY" and uses black content on the light yellow background.
            CardCategoriesComposable(cardBackgroundColor = lightYellow10,
                title = stringResource(R.string.testify),
                description = stringResource(R.string.testify_description),
                imageResource = R.drawable.testify_image,
                itemCardHeight = cardWidth.floatValue.dp,
                imageClick = {viewModel.setCourseType("TESTIFY")
                    viewModel.getCourseList()
                    navController.navigate("COURSE_LIST") },
                contentColor = black,
                fontColor = MaterialTheme.colorScheme.onSecondary,
                cursive = false,
                mainTextStyle = MaterialTheme.typography.displayMedium.copy(fontSize = courseTextSize.floatValue.sp),
                textSize = textSize.floatValue.sp)
            // The trailing spacer keeps the gap below the last card equal to the gaps between the
            // cards.
            Spacer(modifier = Modifier.height(10.dp))
        }
        // This 100 dp gap sits outside the card column, so the scroll can move the last card up
        // away from the bottom edge.
        Spacer(modifier = Modifier.height(100.dp))
    }

}



/**
 * This preview sets no device, so the size class comes from the default preview device.
 */
@Preview(name = "Compact Course Screen Preview")
@Composable
fun CompactCourseScreenPreview() {
    // The theme wrapper makes the MaterialTheme colours and typography that the screen reads
    // resolve to the app's values.
    DrUPSCTheme {
        CoursesScreen(rememberNavController(), viewModel = hiltViewModel())
    }
}

/**
 * This preview uses the extended fold device category, so the size class comes from that device's
 * width.
 */
@Preview(name = "Medium Course Screen Preview", device = "DEVICE_CATEGORY_EXTENDED_FOLD")
@Composable
fun MediumCourseScreenPreview() {
    // A fresh nav controller is used here, so card clicks in the preview have no destinations
    // registered.
    DrUPSCTheme {
        CoursesScreen(rememberNavController(), viewModel = hiltViewModel())
    }
}

/**
 * This preview uses a tablet-sized device, wider than the Medium preview, so it renders the
 * Expanded layout.
 */
@Preview(name = "Expanded Course Screen Preview", device = Devices.TABLET)
@Composable
fun ExpandedCourseScreenPreview() {
    // The view model is obtained through hiltViewModel, the same as in the other two previews.
    DrUPSCTheme {
        CoursesScreen(rememberNavController(), viewModel = hiltViewModel())
    }
}
