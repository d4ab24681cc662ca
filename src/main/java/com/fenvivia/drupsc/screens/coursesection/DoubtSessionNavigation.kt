package com.fenvivia.drupsc.screens.coursesection

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.state.DoubtSessionScreenState

/**
 * Navigation action that navigates to the Doubt Session screen.
 */
class DoubtSessionNavigation(
    private val doubtSessionScreenState: State<DoubtSessionScreenState>,
    private val navController: NavHostController,
    private val courseId: String
) : () -> Unit {
    override fun invoke() {
        // showQuestionCard is nullable, and null counts as false, leading to DOUBT_SESSION.
        if (doubtSessionScreenState.value.showQuestionCard == true) {
            navController.navigate("DOUBT_CORNER/$courseId")
        } else {
            navController.navigate("DOUBT_SESSION/$courseId")
        }
    }
}
