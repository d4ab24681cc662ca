/*
 * Holds a composable lambda that shows FaqScreen with a freshly remembered NavController and one
 * fixed pair of title and description string resources.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R

val faqScreenLambda1: (@Composable() () -> Unit) = @Composable {
    FaqScreen(navController = rememberNavController(), title = R.string.how_can_i_access_the_courses, description = R.string.how_to_track_course)
}
