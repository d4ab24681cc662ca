/*
 * Hosts ResourcesScreen, HomeScreen2 and YouTubePlayerScreen in one NavHost that starts at
 * RESOURCES. All three share one ResourceScreenViewModel and one GetCoursesViewModel, so a tap on
 * one screen can be checked in the state another screen reads. The content is set before each
 * test. VIDEO_PLAYER is an empty destination, so tests check only the route reached and the video
 * placed in lectures.
 */
package com.fenvivia.drupsc

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.screens.compact.freeresources.YouTubePlayerScreen
import com.fenvivia.drupsc.screens.compact.freeresources.extractYouTubeVideoId
import com.fenvivia.drupsc.screens.compact.mainsection.HomeScreen2
import com.fenvivia.drupsc.screens.compact.mainsection.ResourcesScreen
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @get:Rule
    val rule = createComposeRule()

    private val model = ResourceScreenViewModel()
    private val lectures = GetCoursesViewModel()
    private lateinit var nav: NavHostController

    @Before
    fun resources() = rule.setContent {
        nav = rememberNavController()
        NavHost(nav, "RESOURCES") {
            composable("RESOURCES") { ResourcesScreen(nav, model, lectures) }
            composable("HOME") { HomeScreen2(nav, lectures, model) }
            composable("YOUTUBE_PLAYER_SCREEN") { YouTubePlayerScreen(nav, model) }
            composable("VIDEO_PLAYER") {}
        }
    }

    @Test
    fun aPlaylistVideoFromTheAssetsGoesToThePlayerByItsIdWithTheRestQueued() {
        rule.onNodeWithText("Ancient History").assertExists()
        // The playlist's video list (YoutubeVideoList) makes these two calls when a video is tapped.
        val videos = model.state.value.playlists.first { it.title == "Ancient History" }.videos
        model.setVideosList(videos)
        model.setVideo(videos[1], 1)
        // Navigation runs on the UI thread. The player screen must then list the playlist's titles
        // and play the second video, whose id is taken from its URL.
        rule.runOnUiThread { nav.navigate("YOUTUBE_PLAYER_SCREEN") }
        rule.onNodeWithText("The Vedic Age").assertExists()
        rule.onNodeWithText("The Mauryan Empire").assertExists()
        assertEquals("aaaaaaaaaa2", extractYouTubeVideoId(model.youTubePlayerState.value.video.url))
    }

    @Test
    fun aFreeMainsLectureFromTheAssetsOpensInTheLecturePlayer() {
        rule.onNodeWithText("MAINS").performClick()
        // A second tap on the chosen section keeps it.
        rule.onNodeWithText("MAINS").performClick()
        // Tapping a lecture must put it in the player state and queue the section's other
        // lectures, here only Ethics Case Studies.
        rule.onNodeWithText("Essay Paper Strategy").performClick()
        rule.waitForIdle()
        assertEquals("VIDEO_PLAYER", nav.currentDestination?.route)
        assertEquals("Essay Paper Strategy", lectures.videoPlayerState.value.video.title)
        assertEquals(listOf("Ethics Case Studies"), lectures.videoState.value.upcomingVideoListState.map { it.title })
    }

    @Test
    fun aFreeVideoOnTheHomeScreenOpensThatVideo() {
        // Navigation must run on the UI thread.
        rule.runOnUiThread { nav.navigate("HOME") }
        // The card lies below the window, so it is tapped through its click action.
        rule.onNodeWithText("Essay Paper Strategy").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals("VIDEO_PLAYER", nav.currentDestination?.route)
        assertEquals("Essay Paper Strategy", lectures.videoPlayerState.value.video.title)
    }
}
