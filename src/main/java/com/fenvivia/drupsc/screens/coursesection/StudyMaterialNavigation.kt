package com.fenvivia.drupsc.screens.coursesection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.model.GetCourseListResponse

/**
 * Navigation action that navigates to the Study Material screen.
 */
class StudyMaterialNavigation(
    private val navController: NavHostController,
    private val course: GetCourseListResponse.Course?
) : () -> Unit {
    override fun invoke() {
        // With a null course, the template renders the id as the text null.
        navController.navigate("STUDY_MATERIAL/${course?.id}")
    }
}
