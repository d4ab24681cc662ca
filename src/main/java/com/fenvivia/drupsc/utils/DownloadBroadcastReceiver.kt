package com.fenvivia.drupsc.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Registered in the manifest it only logs. AndroidDownloader registers one per download, with that
 * download's id and a callback; it unregisters itself once that download completes.
 */
class DownloadBroadcastReceiver(
    private val expectedId: Long = -1L,
    private val onComplete: () -> Unit = {}
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

        if (downloadId != -1L) {
            Log.d("DownloadReceiver", "Download completed with ID: $downloadId")
            if (downloadId == expectedId) {
                onComplete()
                context?.unregisterReceiver(this)
            }
        }
    }
}
