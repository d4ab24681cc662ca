/*
 * Holds the resources screen's prelims toggle, true by default, and its YouTube playlist data.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.YouTubePlayList

data class ResourcesScreenState(
    val isPrelimsSelected: Boolean = true,
    val playlists: YouTubePlayList = YouTubePlayList()
)
