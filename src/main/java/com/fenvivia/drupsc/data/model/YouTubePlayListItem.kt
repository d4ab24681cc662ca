/*
 * Immutable model of one playlist: cover image, text, id, and its videos.
 */
package com.fenvivia.drupsc.data.model

data class YouTubePlayListItem(
    val coverImage: String,
    val description: String,
    val id: Int,
    val title: String,
    val videos: List<Video>
)
