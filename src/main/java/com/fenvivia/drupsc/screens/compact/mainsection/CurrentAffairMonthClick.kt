/*
 * Runs when a month button is tapped: if the network is available it asks the view model for
 * monthly data, handing it a PDF-selected callback and a toast callback, and otherwise it only
 * shows a no-network toast.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import android.content.Context
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

class CurrentAffairMonthClick(
    private val viewModel: CurrentAffairsViewModel,
    private val context: Context,
    private val index: Int,
    private val month: CurrentAffair,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isNetworkAvailable(context)) {
            // Sends a one-based position, so grid index 0 is requested as 1.
            viewModel.getMonthlyCA(
                index + 1,
                CurrentAffairMonthPdfSelected(month, viewModel, navController),
                CurrentAffairMonthToast(context)
            )
        } else {
            viewModel.showToast(
                context.getString(R.string.no_network),
                context
            )
        }
    }
}
