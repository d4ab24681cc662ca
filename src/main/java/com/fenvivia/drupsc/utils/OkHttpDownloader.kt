/*
 * Downloads a thumbnail image over HTTP and stores it in app-internal storage. downloadFile
 * launches the work on the IO dispatcher and returns at once. The coroutine builds the target
 * path, runs the request synchronously and hands a successful body to saveFile, which streams it
 * to disk. Failures are only logged.
 */
package com.fenvivia.drupsc.utils

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class OkHttpDownloader(val context: Context) {
    private val client = OkHttpClient()

    /**
     * An empty URL skips the download entirely.
     */
    fun downloadFile(fileUrl: String, videoId: Long) {
        val thumbnailDirectory = "thumbnail"
        if (fileUrl.isNotEmpty()) {

            CoroutineScope(Dispatchers.IO).launch {
                // Create a new folder in the internal storage directory
                val internalDir = context.filesDir
                val folder = File(internalDir, thumbnailDirectory)
                if (!folder.exists()) {
                    folder.mkdirs()
                }

                // File name
                val fileName = "$videoId.jpg"

                // The path is files/thumbnail/<videoId>.jpg, so id 42 gives thumbnail/42.jpg; a
                // later call with the same id overwrites it.
                val file = File(folder, fileName)

                val request = Request.Builder().url(fileUrl).build()

                try {
                    // execute blocks, which is why it runs on the IO dispatcher; use closes the
                    // response when done.
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Unexpected code $response")

                        val responseBody = response.body!!
                        saveFile(responseBody, file)
                    }
                } catch (e: IOException) {
                    Log.e("OkHttpDownloader", "Error downloading file: ${e.message}")
                }
            }

        }
    }

    private fun saveFile(body: ResponseBody, targetFile: File) {
        var input: InputStream? = null
        var output: OutputStream? = null
        try {
            input = body.byteStream()
            output = FileOutputStream(targetFile)
            val data = ByteArray(8192)
            var bytesRead: Int
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while (input.read(data).also { bytesRead = it } != -1) {
                output.write(data, 0, bytesRead)
            }
            Log.d("OkHttpDownloader", "File downloaded successfully: ${targetFile.absolutePath}")
        } catch (e: IOException) {
            Log.e("OkHttpDownloader", "Error downloading file: ${e.message}")
            // Closes the stream before deleting so that no partial file remains; the close in
            // finally then has no further effect.
            output?.close()
            targetFile.delete()
        } finally {
            input?.close()
            output?.close()
        }
    }
}
