/*
 * Resumes a course. It clears the progress screen state, starts loading progress data for the
 * course id, then navigates to PROGRESS followed by that id.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class ResumeCourseClick(
    private val viewModel: GetCoursesViewModel,
    private val course: GetCourseListResponse.Course,
    private val navController: NavHostController
): ()-> Unit{
    override fun invoke() {
        viewModel.clearProgressScreenState()
        viewModel.loadProgressScreenData(courseId = course.id?:"")
        navController.navigate("PROGRESS/${course.id}")
    }

}
