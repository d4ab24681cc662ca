package com.fenvivia.drupsc.screens.coursesection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel

/**
 * Navigation action that navigates to the Daily Activity screen.
 */
class DailyActivityNavigation(
    private val dailyActivityViewModel: DailyActivityViewModel,
    private val courseId: String,
    private val navController: NavHostController,
    private val course: GetCourseListResponse.Course?
) : () -> Unit {
    override fun invoke() {
        // Data is requested with courseId, while the route uses course?.id; these are separate
        // values and may differ.
        dailyActivityViewModel.getDailyActivity(courseId)
        navController.navigate("DAILY_ACTIVITY/${course?.id}")

    }
}
