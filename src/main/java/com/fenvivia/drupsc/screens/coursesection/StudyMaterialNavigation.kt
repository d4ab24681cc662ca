package com.fenvivia.drupsc.screens.coursesection

import androidx.navigation.NavHostController

/**
 * Navigation action that navigates to the Study Material screen.
 */
class StudyMaterialNavigation(
    private val navController: NavHostController,
    private val courseId: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate("STUDY_MATERIAL/$courseId")
    }
}
