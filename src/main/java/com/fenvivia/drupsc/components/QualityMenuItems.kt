/*
 * Fills a lazy list with one dropdown entry per available quality. Each quality is an index paired
 * with a label. Tapping an entry stores the label, passes the selection to the callback and closes
 * the menu.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.media3.exoplayer.source.TrackGroupArray

private class QualityMenuItems(
    private val availableQualities: List<Pair<Int, String>>,
    private val trackGroups: TrackGroupArray,
    private val onQualitySelected: (TrackGroupArray, Int, Int) -> Unit,
    private val isExpanded: MutableState<Boolean>,
    private val isQualityMenuClicked: MutableState<Boolean>,
    private val selectedQuality: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(availableQualities.size) { index ->
            val (qualityIndex, label) = availableQualities[index]
            DropdownMenuItem(
                text = { Text(text = label, color = Color.White) },
                onClick = {
                    selectedQuality.value = label
                    if (trackGroups != TrackGroupArray.EMPTY) {
                        // The callback runs only when track groups are present, but the label is
                        // stored either way. It always gets 0 plus the pair's first value, so (2,
                        // "720p") leads to the call (trackGroups, 0, 2).
                        onQualitySelected.invoke(trackGroups, 0, qualityIndex)
                    }
                    isExpanded.value = false
                    isQualityMenuClicked.value = false
                },
            )
        }
    }
}
