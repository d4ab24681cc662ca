package com.fenvivia.drupsc

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse.Video
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.VerifyOtpRequest
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel.VideoPlayerType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class LecturesTest {
    private val model = GetCoursesViewModel()

    @Before
    fun session() = logIn("9000000201")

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
        assertEquals("http://127.0.0.1:${StubServer.shared.port}/media/hls/101/master.m3u8", folder.videos!![0].videoUrl)
        assertEquals(300, positions(7)[101])
    }

    @Test
    fun leavingThePlayerSavesThePositionItResumesFrom() {
        model.postVideoStatus("101", isVideoLive = false, position = "420")
        idleUntil { positions(7)[101] == 420 }
    }

    @Test
    fun liveClassStatusFollowsTheScheduleAndEndsAsARecordedVideo() {
        val server = StubServer.shared
        val now = System.currentTimeMillis()
        try {
            model.setVideo(Video(id = 103, isLive = true, streamId = "9001"), 0, false)
            assertEquals(VideoPlayerType.LiveVideo, model.videoPlayerType.value)
            idleUntil { model.liveStreamPlayerState.value.status == "NOT_STARTED" }
            server.clock = { now + 3 * 60_000 }
            model.checkLiveStreamStatus("9001")
            idleUntil { model.liveStreamPlayerState.value.status == "STREAMING" }
            assertEquals("room-9001", model.liveStreamPlayerState.value.chatRoomId)
            server.clock = { now + 24 * 3600_000 }
            model.checkLiveStreamStatus("9001")
            idleUntil { model.videoPlayerType.value == VideoPlayerType.Normal }
        } finally {
            server.clock = System::currentTimeMillis
        }
    }
}
