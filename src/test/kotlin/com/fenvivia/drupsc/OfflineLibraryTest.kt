/*
 * Covers offline lecture downloads: VideoPlayerViewModel reads quality options and requests a
 * download, and DownloadsLibraryViewModel pauses, resumes, cancels and deletes through the same
 * VideoDatabase DAO. Robolectric only records started services, so each test takes the next
 * started service intent and delivers it to a VideoDownloadService built by hand. One service
 * controller is reused, with rising start ids, to model pause, resume and cancel commands reaching
 * a running service. Free space is registered with ShadowStatFs before each test, and one test
 * lowers it to see the request refused.
 */
package com.fenvivia.drupsc

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse.Video
import com.fenvivia.drupsc.data.service.VideoDownloadService
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel
import com.fenvivia.drupsc.viewmodels.VideoPlayerViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class OfflineLibraryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use asks VideoDatabase.getInstance again rather than holding one DAO.
     */
    private val dao get() = VideoDatabase.getInstance(context).dao
    private val player by lazy { VideoPlayerViewModel(dao) }
    private val library by lazy { DownloadsLibraryViewModel(dao) }
    private val base = "http://127.0.0.1:${StubServer.shared.port}/media"

    @Before
    fun session() {
        logIn("9000000202")
        // Registers 100000 total, free and available blocks on filesDir so the space check passes;
        // the last test overrides this with 10 available blocks.
        ShadowStatFs.registerStats(context.filesDir, 100_000, 100_000, 100_000)
    }

    private fun row(id: Int) = runBlocking { dao.getVideoById(id.toLong()) }
    private fun thumbnail(id: Int) = File(context.filesDir, "thumbnail/$id.jpg")
    /**
     * Returns the next service intent the app started, waiting until one appears; the shadow hands
     * out each intent once.
     */
    private fun nextService(): Intent {
        var intent: Intent? = null
        idleUntil { intent = shadowOf(context).nextStartedService; intent != null }
        return intent!!
    }
    /**
     * Creates a new service and delivers the intent as start id 1; later commands go to the
     * returned controller with withIntent and higher start ids.
     */
    private fun service(intent: Intent) = Robolectric.buildService(VideoDownloadService::class.java, intent).create().startCommand(0, 1)

    /** The player's Download button with 360p chosen in the quality dialog. */
    private fun requestDownload(id: Int, sizeMb: Double = 30.0): Boolean {
        // The result comes back through the callback, so it is held in a nullable and polled;
        // false goes with no service started and no row written, as the last test shows.
        var result: Boolean? = null
        player.setSelectedVideoQuality("360")
        val master = "$base/hls/$id/master.m3u8"
        player.downloadVideo(Video(id = id, title = "Lecture $id", videoUrl = master, videoDuration = "600",
            videoThumbnail = "$base/thumb/video-$id.png"), master, id.toLong(), sizeMb, context) { result = it }
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun lectureDownloadsAtTheChosenQualityIntoTheLibraryAndIsDeleted() {
        player.getVideoQuality(context, "$base/hls/101/master.m3u8", 101, 600.0)
        idleUntil { player.videoQualities.value.isNotEmpty() }
        assertEquals(listOf("360", "720"), player.videoQualities.value.map { it.first })
        // For a 600-second lecture, the 360 rendition's estimated size must be 28.6 MB within
        // 0.05.
        assertEquals(28.6, player.videoQualities.value[0].second, 0.05)
        assertTrue(player.showDownloadOption.value)

        // Counts threads whose names start with pool-, the naming used by the default Executors
        // thread factory, as a baseline taken before the download starts.
        fun poolThreads() = Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") }
        val threads = poolThreads()
        assertTrue(requestDownload(101))
        service(nextService())
        // The database outlives a test here, so the library is searched by id.
        fun listed() = library.downloadVideoList.value.firstOrNull { it.videoId == 101L }
        idleUntil { listed()?.isDownloadCompleted == true }
        // The finished download leaves none of its threads behind.
        idleUntil { poolThreads() <= threads }
        // The stored segment URL is the 360 playlist, so the chosen quality is the one fetched,
        // and the folder must hold .exo cache files.
        assertEquals("$base/hls/101/360.m3u8", listed()!!.segmentUrl)
        val folder = File(context.filesDir, "downloads/101")
        assertTrue(folder.walk().any { it.name.endsWith(".exo") })
        idleUntil { thumbnail(101).exists() }

        // Deleting must remove the row, the thumbnail and the downloads/101 folder.
        library.deleteVideo(context, 101)
        idleUntil { listed() == null && !thumbnail(101).exists() }
        assertFalse(folder.exists())
    }

    @Test
    fun downloadPausesAndResumesFromTheLibrary() {
        assertTrue(requestDownload(106))
        val start = nextService()
        // The pause is sent before the service has run its first command, so the controller
        // receives the start intent as id 1 and the pause intent as id 2.
        library.pauseDownload(row(106)!!.segmentUrl, 106, context)
        val download = service(start).withIntent(nextService()).startCommand(0, 2)
        idleUntil { row(106)!!.isDownloadPaused }
        assertFalse(row(106)!!.isDownloadCompleted)

        // The resume reaches the same service instance as start id 3; the row must end completed
        // and no longer paused.
        library.resumeDownload(row(106)!!.segmentUrl, 106, context)
        download.withIntent(nextService()).startCommand(0, 3)
        idleUntil { row(106)!!.isDownloadCompleted }
        assertFalse(row(106)!!.isDownloadPaused)
    }

    @Test
    fun resumeReachingARestartedServiceStartsTheDownloadAgain() {
        assertTrue(requestDownload(104))
        val start = nextService()
        library.pauseDownload(row(104)!!.segmentUrl, 104, context)
        // Destroying the service after the pause means the resume intent reaches a new instance,
        // which must start the download over and complete it.
        service(start).withIntent(nextService()).startCommand(0, 2).destroy()
        idleUntil { row(104)!!.isDownloadPaused }

        library.resumeDownload(row(104)!!.segmentUrl, 104, context)
        service(nextService())
        idleUntil { row(104)!!.isDownloadCompleted }
    }

    @Test
    fun cancellingADownloadRemovesItsRowAndFiles() {
        assertTrue(requestDownload(101))
        idleUntil { thumbnail(101).exists() }
        val start = nextService()
        // The cancel intent goes as start id 2 to the service holding the download; afterwards the
        // row, the thumbnail and the folder must all be gone.
        library.cancelDownload(row(101)!!.segmentUrl, 101, context)
        service(start).withIntent(nextService()).startCommand(0, 2)
        idleUntil { row(101) == null && !thumbnail(101).exists() }
        assertFalse(File(context.filesDir, "downloads/101").exists())
    }

    @Test
    fun downloadNeedsFreeSpaceForTheChosenQuality() {
        // Only 10 blocks are available, too few for the 30 MB request, so the download is refused
        // before any service or row exists.
        ShadowStatFs.registerStats(context.filesDir, 100, 100, 10)
        assertFalse(requestDownload(101))
        assertNull(shadowOf(context).nextStartedService)
        assertNull(row(101))
    }
}
