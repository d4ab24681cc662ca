package com.fenvivia.drupsc.screens.coursesection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Navigation action that navigates to the Mock Test List screen.
 */
class MockTestListNavigation(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Requests the tests for courseId first; the route itself carries no course id.
        viewModel.getAllTestByCourseId(courseId)
        navController.navigate("MOCK_TEST_LIST")
    }
}
