/*
 * Holds at most one shared SimpleCache over the temp_quality_cache folder in the app's cache
 * directory, built lazily by getInstance and reused until release sets it back to null.
 * deleteCacheDir rebuilds the folder path itself and does not touch the held instance.
 */
package com.fenvivia.drupsc.data.database

import android.content.Context
import androidx.media3.common.util.Log
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

object TemporaryCacheProvider {

    private var tempCache: SimpleCache? = null
    /**
     * Filled on the first getInstance and kept afterwards, even across release.
     */
    private var tempCacheDir: File? = null

    fun getInstance(context: Context): SimpleCache {
        // Return the cached instance if it already exists.
        tempCache?.let { return it }

        if (tempCacheDir == null) {
            tempCacheDir = File(context.cacheDir, "temp_quality_cache")
        }

        // Create the cache instance with a NoOpCacheEvictor.
        val databaseProvider = ExoDatabaseProvider(context.applicationContext)
        return SimpleCache(tempCacheDir!!, NoOpCacheEvictor(), databaseProvider).also {
            tempCache = it
        }
    }

    fun release() {
        try {
            tempCache?.release()
            // Reached only when release does not throw; otherwise the old instance stays stored.
            tempCache = null
        } catch (e: Exception) {
            Log.e("TemporaryCacheProvider", "Error releasing temporary cache", e)
        }
    }

    fun deleteCacheDir(context: Context) {
        try {
            val cacheDir = File(context.cacheDir, "temp_quality_cache")
            if (cacheDir.exists()) {
                // Errors here are logged and swallowed.
                cacheDir.deleteRecursively()
            }
        } catch (e: Exception) {
            Log.e("TemporaryCacheProvider", "Error deleting temp cache dir", e)
        }
    }
}
