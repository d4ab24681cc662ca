/*
 * Flips the speed menu between open and closed and sets the clicked flag. Choosing a speed entry
 * clears that flag again.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableState

private class PlaybackSpeedToggleClick(
    private val isExpanded: MutableState<Boolean>,
    private val isPlayBackSpeedClicked: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isExpanded.value = !isExpanded.value
        isPlayBackSpeedClicked.value = true
    }
}
