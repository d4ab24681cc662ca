/*
 * Fills a lazy list with one dropdown entry per playback speed. Tapping an entry reports the
 * speed, closes the menu, clears the clicked flag and stores the entry's label in shared state.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class PlaybackSpeedItems(
    private val list: List<Float>,
    private val onPlayBackSpeed: (Float) -> Unit,
    private val isExpanded: MutableState<Boolean>,
    private val isPlayBackSpeedClicked: MutableState<Boolean>,
    private val videoSpeed: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Entries are looked up by index, so the list's order sets the menu's order, and an empty
        // list adds no entries.
        lazyColumn.items(list.size) { index ->
            val speedLabel = if (list[index] == 1f) {
                "Normal"
            } else {
                "${list[index]}x"
            }
            // The raw float goes to the callback, while videoSpeed gets the shown label, for
            // example "Normal" for 1f or "1.5x" for 1.5f.
            DropdownMenuItem(
                text = { Text(text = speedLabel, color = Color.White) },
                onClick = {
                    onPlayBackSpeed(list[index])
                    isExpanded.value = false
                    isPlayBackSpeedClicked.value = false
                    videoSpeed.value = speedLabel
                },
            )
        }
    }
}
