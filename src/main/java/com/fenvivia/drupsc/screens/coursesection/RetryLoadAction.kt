/*
 * Retries loading the progress screen for a course when the network is available, and otherwise
 * only shows a short no_network toast.
 */
package com.fenvivia.drupsc.screens.coursesection

import android.content.Context
import android.widget.Toast
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Function to retry loading data.
 */
class RetryLoadAction(
    private val viewModel: GetCoursesViewModel,
    private val context: Context,
    private val courseId: String
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isNetworkAvailable(context)) {
            // The progress state is cleared first, then the reload is requested for courseId.
            viewModel.clearProgressScreenState()
            viewModel.loadProgressScreenData(courseId)
        } else {
            Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
