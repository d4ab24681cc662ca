/*
 * Queues a PDF download with the system download service and lets a caller wait for its completion
 * broadcast. downloadFile returns the id the service assigns, and the caller passes that id to
 * registerDownloadReceiver.
 */
package com.fenvivia.drupsc.utils

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

/**
 * Downloads PDFs into the public Downloads folder through Android's DownloadManager.
 */
class AndroidDownloader(context: Context) : Downloader {

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    override fun downloadFile(pdfUrl: String, pdfFileName: String): Long {
        // The file is saved as pdfFileName plus ".pdf", so "notes" becomes Downloads/notes.pdf.
        // The notification title carries no extension.
        val request = DownloadManager.Request(Uri.parse(pdfUrl))
            .setMimeType("application/pdf")
            .setTitle(pdfFileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$pdfFileName.pdf")
        // enqueue returns at once. The download itself runs in the system service.
        return downloadManager.enqueue(request)
    }

    /**
     * Calls onComplete once, when the download with this id finishes.
     */
    fun registerDownloadReceiver(context: Context, downloadId: Long, onComplete: () -> Unit) {
        // The receiver is registered as exported because the completion broadcast comes from the
        // system download service, not from this app.
        ContextCompat.registerReceiver(
            context,
            DownloadBroadcastReceiver(downloadId, onComplete),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }
}
