package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R

/**
 * Terms and conditions screen; index is the LegalInfoData entry, given here as 4.
 */
val legalInfoDetailScreenLambda2: (@Composable() () -> Unit) = @Composable {
    LegalInfoDetailScreen(navController = rememberNavController(), title = R.string.terms_and_conditions, index = 4)
}
