/*
 * Sends the navigation controller to the fixed review-mode route, with no arguments in it.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.navigation.NavHostController

class ReviewModeNavigation(private val navController: NavHostController) {
    operator fun invoke(){
        navController.navigate("REVIEW_MODE")
    }
}
