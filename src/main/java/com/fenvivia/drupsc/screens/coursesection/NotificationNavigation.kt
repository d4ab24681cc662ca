package com.fenvivia.drupsc.screens.coursesection

import androidx.navigation.NavHostController

/**
 * Navigation action that navigates to the Notification screen.
 */
class NotificationNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // The route takes no arguments, so this fits any () -> Unit click handler.
        navController.navigate("NOTIFICATION")
    }
}
