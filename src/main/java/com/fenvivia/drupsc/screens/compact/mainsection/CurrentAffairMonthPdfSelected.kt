/*
 * Receives a string for the chosen month, stores it with the month's actualMonthName in the view
 * model, then navigates to the CURRENT_AFFAIR_MONTH route, setting the state first so the
 * destination finds it.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

class CurrentAffairMonthPdfSelected(
    private val month: CurrentAffair,
    private val viewModel: CurrentAffairsViewModel,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.updateCurrentAffairPdfState(it, month.actualMonthName)
        navController.navigate("CURRENT_AFFAIR_MONTH")
    }
}
