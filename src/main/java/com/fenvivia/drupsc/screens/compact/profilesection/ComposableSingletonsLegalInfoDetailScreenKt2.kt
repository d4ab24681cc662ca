package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R

/**
 * Terms and conditions screen; content takes an Int, given here as 4.
 */
val legalInfoDetailScreenLambda2: (@Composable() () -> Unit) = @Composable {
    LegalInfoDetailScreen(navController = rememberNavController(), topBarHeading = R.string.terms_and_conditions, content = 4)
}
