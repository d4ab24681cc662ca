/*
 * Composes OmrSheet with a new NavHostController, a directly constructed TestifyMockTestViewModel
 * and the fixed argument "1".
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test.omr

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun OmrSheetPreview() {
    // The context from LocalContext is what the NavHostController constructor takes.
    val context = LocalContext.current
    OmrSheet(
        NavHostController(context),
        TestifyMockTestViewModel(),
        "1"
    )
}
