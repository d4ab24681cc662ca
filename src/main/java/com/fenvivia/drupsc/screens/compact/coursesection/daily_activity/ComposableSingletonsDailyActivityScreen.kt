package com.fenvivia.drupsc.screens.compact.coursesection.daily_activity

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel

// Daily activity screen with a fresh nav controller, a scoped view model and no course id.
internal val lambda1: @Composable () -> Unit = {
    DailyActivityScreen(
        rememberNavController(),
        viewModel<DailyActivityViewModel>(),
        "",
    )
}
