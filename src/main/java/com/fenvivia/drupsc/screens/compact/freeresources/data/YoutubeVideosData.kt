/*
 * Supplies a fixed in-memory catalogue of playlists built from Android string and drawable
 * resource ids rather than text or images, so callers must resolve them through resources before
 * display. Each Playlist carries its own YoutubeVideo list plus a count set by hand, and nothing
 * here loads, fetches or changes data at run time.
 */
package com.fenvivia.drupsc.screens.compact.freeresources.data

import com.fenvivia.drupsc.R

/**
 * As a Kotlin object this is a single shared instance; its list is built once, when the object is
 * first accessed, and the same List is returned to every caller after that.
 */
object YoutubeVideosData {

    /**
     * Read-only list of five playlists kept in declaration order; all five have the same title,
     * image and two videos, so they are equal under data class equals and anything keyed or
     * de-duplicated by entry value sees one item. noOfVideos is written by hand and here matches
     * videos.size of 2 in each entry, so editing a videos list means updating the count too.
     * videoDuration is display text in mixed formats such as 1hr 17min and 14 min, not a parsed
     * length.
     */
    val list = listOf(
        Playlist(
            playListTitle = R.string.playlist_title1,
            playListImage = R.drawable.ancient_history_play_img,
            noOfVideos = 2,
            videos = listOf(
                YoutubeVideo(
                    videoTitle = R.string.video_title1,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "1hr 17min",
                    videoId  = "Q1uXdnPRfwE"
                ),
                YoutubeVideo(
                    videoTitle = R.string.video_title2,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "14 min",
                    videoId = "2qAZz6B-GXI"
                )
            )
        ),
        Playlist(
            playListTitle = R.string.playlist_title1,
            playListImage = R.drawable.ancient_history_play_img,
            noOfVideos = 2,
            videos = listOf(
                YoutubeVideo(
                    videoTitle = R.string.video_title1,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "1hr 17min",
                    videoId  = "Q1uXdnPRfwE"
                ),
                YoutubeVideo(
                    videoTitle = R.string.video_title2,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "14 min",
                    videoId = "2qAZz6B-GXI"
                )
            )
        ),
        Playlist(
            playListTitle = R.string.playlist_title1,
            playListImage = R.drawable.ancient_history_play_img,
            noOfVideos = 2,
            videos = listOf(
                YoutubeVideo(
                    videoTitle = R.string.video_title1,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "1hr 17min",
                    videoId  = "Q1uXdnPRfwE"
                ),
                YoutubeVideo(
                    videoTitle = R.string.video_title2,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "14 min",
                    videoId = "2qAZz6B-GXI"
                )
            )
        ),
        Playlist(
            playListTitle = R.string.playlist_title1,
            playListImage = R.drawable.ancient_history_play_img,
            noOfVideos = 2,
            videos = listOf(
                YoutubeVideo(
                    videoTitle = R.string.video_title1,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "1hr 17min",
                    videoId  = "Q1uXdnPRfwE"
                ),
                YoutubeVideo(
                    videoTitle = R.string.video_title2,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "14 min",
                    videoId = "2qAZz6B-GXI"
                )
            )
        ),
        Playlist(
            playListTitle = R.string.playlist_title1,
            playListImage = R.drawable.ancient_history_play_img,
            noOfVideos = 2,
            videos = listOf(
                YoutubeVideo(
                    videoTitle = R.string.video_title1,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "1hr 17min",
                    videoId  = "Q1uXdnPRfwE"
                ),
                YoutubeVideo(
                    videoTitle = R.string.video_title2,
                    videoImage = R.drawable.ancient_history_play_img,
                    videoDuration = "14 min",
                    videoId = "2qAZz6B-GXI"
                )
            )
        )
    )
}
