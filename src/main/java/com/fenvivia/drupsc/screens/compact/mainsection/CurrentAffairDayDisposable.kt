/*
 * Serves as a DisposableEffect result that clears the view model's UI state once the effect leaves
 * composition.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.runtime.DisposableEffectResult
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

class CurrentAffairDayDisposable(private val viewModel: CurrentAffairsViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clearUiState()
    }
}
