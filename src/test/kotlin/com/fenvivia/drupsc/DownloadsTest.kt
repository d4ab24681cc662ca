/*
 * Exercises two download utilities: AndroidDownloader's completion callback, and the removal of an
 * offline video's cache folder and thumbnail. The first test sends DOWNLOAD_COMPLETE broadcasts by
 * hand and drains the main looper so the registered receiver runs before each assertion. The
 * second test writes files into the downloads and thumbnail folders, then removes them through
 * CacheProvider.clearCache and deleteThumbnail.
 */
package com.fenvivia.drupsc

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.database.CacheProvider
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.utils.CacheUtils
import com.fenvivia.drupsc.utils.deleteThumbnail
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun pdfDownloadCallsBackOnceWhenItsOwnDownloadCompletes() {
        val downloader = AndroidDownloader(context)
        val id = downloader.downloadFile("https://host.example/notes.pdf", "Polity notes")
        var completed = 0
        downloader.registerDownloadReceiver(context, id) { completed++ }
        // Broadcasts are delivered on the main looper, so idle() must follow sendBroadcast, or the
        // counter would still read 0 when it is asserted.
        fun finish(downloadId: Long) {
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // An id one past the queued one (5 when the download got 4) must leave the counter at 0;
        // the real id is then sent twice and the count must stay at 1.
        finish(id + 1)
        assertEquals(0, completed)
        finish(id)
        finish(id)
        assertEquals(1, completed)
    }

    @Test
    fun deletingAnOfflineVideoRemovesItsCacheFolderAndThumbnail() {
        File(CacheUtils.createDirectory(context, "downloads/7"), "seg.ts").writeText("x")
        val thumbnail = File(CacheUtils.createDirectory(context, "thumbnail"), "7.jpg").apply { writeText("x") }
        CacheProvider.clearCache(context, 7L)
        assertTrue(deleteThumbnail(context, 7L))
        assertFalse(File(CacheUtils.getFilePath(context, "7")).exists())
        assertFalse(thumbnail.exists())
    }
}
