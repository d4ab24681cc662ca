/*
 * Starts a daily-activity fetch for the course, then opens the DAILY_ACTIVITY route for that same
 * course id.
 */
package com.fenvivia.drupsc.screens.coursesection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel

/**
 * Navigation action that navigates to the Daily Activity screen.
 */
class DailyActivityNavigation(
    private val dailyActivityViewModel: DailyActivityViewModel,
    private val courseId: String,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Requested before navigating, so the destination opens with the fetch already underway.
        dailyActivityViewModel.getDailyActivity(courseId)
        navController.navigate("DAILY_ACTIVITY/$courseId")

    }
}
