package com.fenvivia.drupsc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun playlistAndFreeLecturesFromTheAssetsHandTheTappedVideoToThePlayerWithTheRestQueued() {
        val model = ResourceScreenViewModel()
        model.loadInitialData(context)
        val videos = model.state.value.playlists.first { it.title == "Ancient History" }.videos
        model.setVideosList(videos)
        model.setVideo(videos[1], 1)
        val player = model.youTubePlayerState.value
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaa2", player.video.url)
        assertEquals(listOf(videos[2]), player.upcomingVideoList)

        val free = model.loadFreeVideos(context, "MainsData.json")
        val lectures = GetCoursesViewModel()
        lectures.setVideoList(free)
        lectures.setVideo(free[0], 0, true)
        assertEquals(free[0].videoUrl, lectures.videoPlayerState.value.video.videoUrl)
        assertEquals(free.drop(1), lectures.videoState.value.upcomingVideoListState)
    }
}
