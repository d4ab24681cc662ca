/*
 * Holds one playlist's title and image resource ids, count and videos.
 */
package com.fenvivia.drupsc.screens.compact.freeresources.data

data class Playlist(
    val playListTitle: Int,
    val playListImage: Int,
    val noOfVideos: Int,
    val videos: List<YoutubeVideo> = emptyList()
)
