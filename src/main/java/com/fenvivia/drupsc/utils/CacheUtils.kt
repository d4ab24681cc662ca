package com.fenvivia.drupsc.utils

import android.content.Context
import java.io.File

/**
 * Folders under filesDir: "downloads" holds one cache folder per video id, "thumbnail" holds
 * <videoId>.jpg (see OkHttpDownloader).
 */
object CacheUtils {
    fun createDirectory(context: Context, name: String): File =
        File(context.filesDir, name).apply { mkdirs() }

    fun getFilePath(context: Context, videoId: String): String =
        File(context.filesDir, "downloads/$videoId").absolutePath
}

fun File.deleteDirectory(): Boolean = deleteRecursively()

fun deleteThumbnail(context: Context, videoId: Long): Boolean =
    File(context.filesDir, "thumbnail/$videoId.jpg").delete()
