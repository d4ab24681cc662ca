/*
 * Keeps one media cache per video id, each over its own folder downloads/<videoId> under the app's
 * files directory, and returns the same instance on repeat calls. getCache builds a SimpleCache on
 * first request and records it in the map; clearCache releases it, drops the entry and deletes the
 * folder; clearAllCaches releases every open instance but leaves folders on disk.
 */
package com.fenvivia.drupsc.data.database

import android.content.Context
import androidx.media3.common.util.Log
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.fenvivia.drupsc.utils.deleteDirectory
import java.io.File

object CacheProvider {
    /**
     * Holds only caches opened by getCache and not yet cleared.
     */
    private val cacheMap = mutableMapOf<Long, Cache>()


    fun getCache(context: Context, videoId: Long): Cache {
        return try {
            // The map lookup comes first because SimpleCache locks its folder, so a second
            // instance over downloads/42 cannot be opened while the first is live.
            cacheMap[videoId] ?: run {
                val cacheDir = File(context.filesDir, "downloads/$videoId")
                // The folder is created ahead of SimpleCache so it exists before the cache opens
                // it.
                if (!cacheDir.exists()) cacheDir.mkdirs()
                val databaseProvider = ExoDatabaseProvider(context)
                val cache = SimpleCache(cacheDir, NoOpCacheEvictor(), databaseProvider)
                cacheMap[videoId] = cache
                cache
            }
        } catch (e: Exception) {
            Log.e("CacheProvider", "Error while creating cache for videoId", e)
            // Rethrown after logging, so callers see the failure and no map entry is added.
            throw e
        }
    }

    fun clearCache(context: Context, videoId: Long) {
        try {
            // Release the cache first
            cacheMap[videoId]?.release()
            // With the entry gone, a later getCache for this id builds a new cache over a fresh
            // folder.
            cacheMap.remove(videoId)

            // Delete the cache directory
            val cacheDir = File(context.filesDir, "downloads/$videoId")
            if (cacheDir.exists()) {
                val isCacheDeleted = cacheDir.deleteDirectory()
                if (isCacheDeleted) Log.d("CacheProvider", "Successfully deleted cache")
                else Log.d("CacheProvider", "Failed to delete cache")
            }
        } catch (e: Exception) {
            // Failures are only logged here, so callers get no signal that the folder may remain.
            Log.e("CacheProvider", "Error while clearing cache", e)
        }
    }

    fun clearAllCaches(){
        try {
            cacheMap.forEach { (_, cache) ->
                cache.release()
            }
            cacheMap.clear()
            Log.d("CacheProvider", "All caches cleared successfully")
        } catch (e: Exception) {
            Log.e("CacheProvider", "Error while clearing all caches", e)
        }
    }
}
