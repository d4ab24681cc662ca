/*
 * Same per-video cache registry as CacheProvider, with its own separate map and no try/catch, so
 * errors from creating, releasing or deleting reach the caller; instances opened through one
 * object are not visible to the other.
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

object CacheProvider2 {
    private val cacheMap = mutableMapOf<Long, Cache>()


    fun getCache(context: Context, videoId: Long): Cache {
        // Reuse is logged with the id, then the existing instance returns before any folder or
        // database work.
        cacheMap[videoId]?.let {
            Log.d("CacheProvider", "Returning existing cache for videoId: $videoId")
            return it
        }
        val cacheDir = File(context.filesDir, "downloads/$videoId")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        val databaseProvider = ExoDatabaseProvider(context)
        val cache = SimpleCache(cacheDir, NoOpCacheEvictor(), databaseProvider)
        cacheMap[videoId] = cache
        return cache
    }

    fun clearCache(context: Context, videoId: Long) {
        // Release the cache first
        cacheMap[videoId]?.release()
        // Removal follows release, so a later getCache rebuilds from scratch.
        cacheMap.remove(videoId)

        // Delete the cache directory
        val cacheDir = File(context.filesDir, "downloads/$videoId")
        if (cacheDir.exists()) {
            val isCacheDeleted = cacheDir.deleteDirectory()
            // Both outcomes are only logged; the map entry is already gone either way.
            if (isCacheDeleted) Log.d("CacheProvider", "Successfully deleted cache for videoId: $videoId")
            else Log.d("CacheProvider", "Failed to delete cache for videoId: $videoId")
        }
    }

    fun clearAllCaches(){
        // Releases every cache and empties the map. Folders on disk stay.
        cacheMap.values.forEach { it.release() }
        cacheMap.clear()
    }
}
