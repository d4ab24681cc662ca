/*
 * Renders the course progress screen as a composable function object that picks one of three views
 * from a loading flag and the module list state. While loading it shows only a loading animation,
 * on a network error it shows a retry prompt, and otherwise it stacks a greeting card, a row of
 * service buttons and a grid of modules. Each service button gets its own click-handler object
 * built from the navigation controller, the course id and, where needed, a view model or the doubt
 * session state. The State and MutableState holders are read during composition, so changes to
 * them recompose this content, while the plain values stay as they were at construction.
 */
package com.fenvivia.drupsc.screens.coursesection

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ConnectToInternet
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.MaterialButton
import com.fenvivia.drupsc.screens.state.DoubtSessionScreenState
import com.fenvivia.drupsc.screens.state.ModuleListState
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.utils.LoadingAnimation
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Holds everything the screen needs as constructor fields, so a caller builds one instance and
 * then invokes it with the loading flag; it keeps no state of its own beyond these references.
 */
internal class ProgressScreenContent(
    private val moduleListState: State<ModuleListState>,
    private val paddingValues: PaddingValues,
    private val viewModel: GetCoursesViewModel,
    private val context: Context,
    private val courseId: String,
    private val userName: String,
    private val courseServiceList: State<List<String>>,
    private val doubtSessionScreenState: State<DoubtSessionScreenState>,
    private val navController: NavHostController,
    private val dailyActivityViewModel: DailyActivityViewModel,
    private val columnCount: MutableState<Int>,
    private val folderWidth: MutableState<Dp>,
    private val folderHeight: MutableState<Dp>
) : @Composable (Boolean) -> Unit {

    @Composable
    override fun invoke(isLoading: Boolean) {
        // Branch order matters: isLoading is checked first, so a network error recorded in
        // moduleListState is only shown once loading has finished, and the content column is drawn
        // only when neither applies.
        if (isLoading) {
            LoadingAnimation()
        } else if (moduleListState.value.networkError) {
            // The retry action receives the same view model, context and course id used elsewhere
            // on this screen; what a press does is decided inside RetryLoadAction.
            ConnectToInternet(RetryLoadAction(viewModel, context, courseId))
        } else {
            // Padding from paddingValues keeps the whole column inside the insets supplied by the
            // caller.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Progress card greeting the user
                ProgressCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    "Hey! $userName"
                )

                Spacer(modifier = Modifier.height(10.dp))

                /**
                 * ----------------------
                 * [START] COURSE SERVICES
                 * ----------------------
                 */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // One button is emitted per entry, in list order, and only the four exact
                    // strings matched below produce anything: an unknown or differently cased
                    // service is skipped without notice, and a repeated entry yields a repeated
                    // button. An empty list leaves the row empty. Reading courseServiceList.value
                    // here makes the row recompose when the list changes.
                    courseServiceList.value.forEach { service ->
                        when (service) {
                            "MOCK_TESTS" -> {
                                // The click handler is a new object built on each composition, and
                                // MockTestListNavigation also receives the courses view model.
                                // Padding is applied after the fixed size, so it is taken from
                                // inside it: the content area is 101 - 16 = 85 dp wide and 96 - 8
                                // = 88 dp tall.
                                MaterialButton(
                                    modifier = Modifier
                                        .size(101.dp, 96.dp)
                                        .padding(horizontal = 8.dp, vertical = 4.dp),
                                    // Code to execute when Mock Test button is pressed
                                    onClick = MockTestListNavigation(
                                        viewModel,
                                        courseId,
                                        navController
                                    ),
                                    text = stringResource(R.string.mock_test),
                                    textColor = white,
                                    icon = R.drawable.test,
                                    iconTint = white,
                                    fontSize = 15.dp,
                                    background = blue10
                                )
                            }

                            "ASK_DOUBTS" -> {
                                // This button is given the doubt session state and courseId.
                                MaterialButton(
                                    modifier = Modifier
                                        .size(97.dp, 96.dp)
                                        .padding(horizontal = 6.dp, vertical = 4.dp),
                                    // Code to execute when Ask Questions button is pressed
                                    onClick = DoubtSessionNavigation(
                                        doubtSessionScreenState,
                                        navController,
                                        courseId
                                    ),
                                    text = "Ask Questions",
                                    textColor = white,
                                    icon = R.drawable.doubt_icon,
                                    iconTint = white,
                                    fontSize = 15.dp,
                                    background = darkGreen10
                                )
                            }

                            "DAILY_ACTIVITY" -> {
                                // Unlike the first two buttons, this one passes no textColor or
                                // iconTint, so those come from MaterialButton's defaults, and its
                                // background follows the theme's primary colour.
                                MaterialButton(
                                    modifier = Modifier
                                        .size(97.dp, 96.dp)
                                        .padding(horizontal = 8.dp, vertical = 4.dp),
                                    onClick = DailyActivityNavigation(
                                        dailyActivityViewModel,
                                        courseId, navController
                                    ),
                                    text = stringResource(R.string.daily_activity),
                                    icon = R.drawable.baseline_add_chart_24,
                                    fontSize = 15.dp,
                                    background = MaterialTheme.colorScheme.primary
                                )
                            }

                            "STUDY_MATERIAL" -> {
                                // This button also omits background, so its colour comes from
                                // MaterialButton's default; its handler needs only navController
                                // and courseId.
                                MaterialButton(
                                    modifier = Modifier
                                        .size(97.dp, 96.dp)
                                        .padding(horizontal = 8.dp, vertical = 4.dp),
                                    onClick = StudyMaterialNavigation(navController, courseId),
                                    text = stringResource(R.string.study_material),
                                    icon = R.drawable.outline_bar_chart_24,
                                    fontSize = 15.dp
                                )
                            }
                        }
                    }
                }
                /**
                 * ----------------------
                 * [END] COURSE SERVICES
                 * ----------------------
                 */

                HeadingText(
                    text = stringResource(R.string.modules),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.displayMedium,
                    modifier = Modifier.padding(8.dp)
                )

                // The grid below takes its fixed column count from columnCount.value, so changing
                // that state recomposes it with a new layout, and GridCells.Fixed rejects a count
                // of zero or less. folderWidth and folderHeight are handed on as MutableState
                // holders, not values, so ModuleGridContent reads them itself. With 8 dp content
                // padding and 6 dp spacing, three columns in a grid 360 dp wide get (360 - 16 -
                // 12) / 3 ≈ 110.7 dp each.
                Spacer(modifier = Modifier.height(2.dp))

                // Grid Containing Folders
                LazyVerticalGrid(
                    columns = GridCells.Fixed(count = columnCount.value),
                    modifier = Modifier.fillMaxSize(),
                    content = ModuleGridContent(
                        moduleListState,
                        folderWidth,
                        folderHeight,
                        viewModel,
                        context,
                        navController
                    ),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                )
            }
        }
    }
}
