/*
 * Drives GetCoursesViewModel and the course screens against StubServer, logging a fixed phone
 * number in before each test. Two tests call the view model directly and read the .value of its
 * states. The other two compose the app at a phone size and click through Polity, Constitution
 * basics and The Preamble. Watched positions are checked both in the model's tracking info and,
 * through MainRepository, in what the backend keeps. The live-class test moves the clock of
 * StubServer.shared forward and restores it in finally, because every test uses that one object.
 */
package com.fenvivia.drupsc

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.espresso.Espresso
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse.Video
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.TokenUtils
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel.VideoPlayerType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class LecturesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val model = GetCoursesViewModel()

    @Before
    fun session() = logIn("9000000201")

    /**
     * Loads tracking info for a folder and maps each video id to its last position, e.g.
     * {101=300}; it waits for isLoading to turn false so that the list it reads is the loaded one.
     */
    private fun positions(folderId: Int): Map<Int?, Int?> {
        model.getTrackingInfo(folderId)
        idleUntil { model.isLoading.value == false }
        return model.videoListState.value.videoProgressList.associate { it.videoId to it.lastPosition }
    }

    @Test
    fun folderListsItsPlayableLecturesDecryptedWithTheWatchedPosition() {
        model.getModuleById("3")
        idleUntil { model.folderListState.value.folders.isNotEmpty() }
        val folder = model.folderListState.value.folders.first { it.id == 7 }
        // Only the free lecture of an unowned course has a URL; the others are dropped.
        assertEquals(listOf(101), folder.videos!!.map { it.id })
        // The expected URL is built from the port StubServer.shared bound, so it holds whatever
        // port that is.
        assertEquals("http://127.0.0.1:${StubServer.shared.port}/media/hls/101/master.m3u8", folder.videos!![0].videoUrl)
        assertEquals(300, positions(7)[101])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aLectureLeftAtAPositionResumesThereAndTheBackendHoldsIt() {
        compose.openOwnedCourse(newPhone())
        fun click(text: String) {
            compose.waitForText(text)
            compose.onAllNodesWithText(text)[0].performClick()
            compose.mainClock.advanceTimeBy(2500)
        }
        listOf("Polity", "Constitution basics").forEach(::click)
        // Each pass opens the lecture and expects the position left last time (05:00 then 07:00,
        // that is 300 then 420 seconds). It then sets the enabled seek control to the next
        // position in milliseconds (420 s gives 420000f) and goes back, expecting the position to
        // be kept on leaving.
        for ((shown, leftAt) in listOf("05:00" to 420, "07:00" to 480)) {
            click("The Preamble")
            compose.waitForText(shown)
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress) and isEnabled())
                .performSemanticsAction(SemanticsActions.SetProgress) { it(leftAt * 1000f) }
            Espresso.pressBack()
        }
        click("The Preamble")
        compose.waitForText("08:00")
        // Polled rather than asserted once, so the stored 480 need not already be written when
        // 08:00 appears on screen.
        idleUntil { runBlocking { MainRepository().trackingInfo(TokenUtils.getToken(), 7) }.body()!!.data!!.first { it.videoId == 101 }.lastPosition == 480 }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aModuleWhoseFoldersFailToLoadToastsWhyAndStaysOnTheCourse() {
        compose.openOwnedCourse(newPhone())
        compose.waitForText("Polity")
        // The token is replaced only after the course screen is open, so the request that fails
        // with an expired session is the one loading the module's folders.
        AppSession.putString("ACCESS_TOKEN", "expired")
        compose.onAllNodesWithText("Polity")[0].performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Session expired, please login again" }
        compose.waitForIdle()
        // The Modules heading must still exist after the toast, showing the screen did not
        // navigate away.
        compose.onNodeWithText("Modules").assertExists()
    }

    @Test
    fun liveClassStatusFollowsTheScheduleAndEndsAsARecordedVideo() {
        val server = StubServer.shared
        val now = System.currentTimeMillis()
        try {
            // Setting a live video switches the player type to LiveVideo at once, before any
            // status arrives; with the server clock at real time the status starts as NOT_STARTED.
            model.setVideo(Video(id = 103, isLive = true, streamId = "9001"), 0, false)
            assertEquals(VideoPlayerType.LiveVideo, model.videoPlayerType.value)
            idleUntil { model.liveStreamPlayerState.value.status == "NOT_STARTED" }
            // Three minutes ahead the stream must be STREAMING with a chat room named from the
            // stream id (9001 gives room-9001); a day ahead the player must fall back to Normal.
            server.clock = { now + 3 * 60_000 }
            model.checkLiveStreamStatus("9001")
            idleUntil { model.liveStreamPlayerState.value.status == "STREAMING" }
            assertEquals("room-9001", model.liveStreamPlayerState.value.chatRoomId)
            server.clock = { now + 24 * 3600_000 }
            model.checkLiveStreamStatus("9001")
            idleUntil { model.videoPlayerType.value == VideoPlayerType.Normal }
        } finally {
            // Restores the shared clock even when an assertion failed, so later tests see real
            // time.
            server.clock = System::currentTimeMillis
        }
    }
}
