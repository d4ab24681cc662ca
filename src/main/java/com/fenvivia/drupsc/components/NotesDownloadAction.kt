/*
 * Starts a PDF download when clicked, at most one at a time, using a shared isDownloading flag. It
 * sets the flag, asks the downloader to fetch the URL into the given file name, and registers a
 * callback for that download id that sets the flag back to false. On Android 9 and below it first
 * checks the write-storage permission, and asks for it through the launcher if it is missing.
 */
package com.fenvivia.drupsc.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import com.fenvivia.drupsc.utils.AndroidDownloader

class NotesDownloadAction(
    private val isDownloading: MutableState<Boolean>,
    private val downloader: AndroidDownloader,
    private val pdfUrl: String,
    private val pdfFileName: String,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>
) : () -> Unit {
    override fun invoke() {
        // Repeat taps while a download is running do nothing.
        if (!isDownloading.value) {
            // The flag is set before any branch, so it is already true on the permission-request
            // path too.
            isDownloading.value = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ – download without checking the storage permission
                val downloadId = downloader.downloadFile(pdfUrl, pdfFileName)
                // The download id links the callback to this download only.
                downloader.registerDownloadReceiver(
                    context,
                    downloadId,
                    ResetDownloadingOnReceive(
                        isDownloading
                    )
                )
            } else {
                // Android 9 and below – need to check permission
                val hasPermission = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

                if (hasPermission) {
                    val downloadId = downloader.downloadFile(pdfUrl, pdfFileName)
                    downloader.registerDownloadReceiver(
                        context,
                        downloadId,
                        ResetDownloadingOnComplete(
                            isDownloading
                        )
                    )
                } else {
                    // The result of the permission request arrives through the launcher's own
                    // callback, not here.
                    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }
}
