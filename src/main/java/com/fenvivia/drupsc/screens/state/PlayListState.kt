/*
 * Holds a replaceable list of videos, empty by default.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.Video

data class PlayListState(
    var playList: List<Video> = emptyList()
)
