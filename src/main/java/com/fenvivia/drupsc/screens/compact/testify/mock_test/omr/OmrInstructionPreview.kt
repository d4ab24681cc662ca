/*
 * Composes OmrInstructionScreen with a new NavHostController, a directly constructed
 * TestifyMockTestViewModel and the fixed id "test123".
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test.omr

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun OmrInstructionPreview() {
    // The context from LocalContext is what the NavHostController constructor takes; no navigation
    // graph is set on that controller here.
    val context = LocalContext.current
    OmrInstructionScreen(
        NavHostController(context),
        TestifyMockTestViewModel(),
        "test123"
    )
}
