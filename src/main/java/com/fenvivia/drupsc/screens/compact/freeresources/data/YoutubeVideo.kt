/*
 * Holds one video's title and image resource ids, duration text and id.
 */
package com.fenvivia.drupsc.screens.compact.freeresources.data

data class YoutubeVideo(
    val videoTitle: Int,
    val videoImage: Int,
    val videoDuration: String,
    val videoId: String
)
