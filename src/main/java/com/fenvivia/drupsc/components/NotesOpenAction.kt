/*
 * Opens a PDF in the app: stores its URL and name in the view model, navigates to the NOTES route,
 * then dismisses the caller.
 */
package com.fenvivia.drupsc.components

import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.state.PdfState
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

class NotesOpenAction(
    private val viewModel: GetCoursesViewModel,
    private val pdfUrl: String,
    private val pdfFileName: String,
    private val navController: NavHostController,
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // This runs before navigating, so the state is in place when NOTES is shown.
        viewModel.setPdfState(PdfState(pdfUrl, pdfFileName))
        navController.navigate("NOTES")
        onDismissRequest()
    }
}
