/*
 * Reads one video's HLS multivariant playlist and turns its variants into quality choices. Each
 * public method opens and parses the playlist afresh through one cache data source factory, shared
 * by the instance. getAvailableQualities lists variant heights, getSelectedVariant maps a chosen
 * height back to its variant URL, and getAvailableQualitiesWithSizes estimates a size per variant
 * from its bandwidth tag and the video length, while clearing the cache in the background when the
 * video has no database row.
 */
package com.fenvivia.drupsc.utils

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.media3.common.util.Log
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import com.fenvivia.drupsc.data.database.CacheProvider
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UnstableApi
class QualityManager2(
    val context: Context,
    private val hlsUrl: String,
    val videoId: Long,
) {
    private val cache = CacheProvider.getCache(context, videoId)
    /**
     * Reads are served from the videoId's cache first and fall back to DefaultDataSource on a
     * miss.
     */
    private val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

    /**
     * Returns distinct heights as strings in playlist order; a playlist that is not multivariant,
     * or a failure, yields whatever was collected so far, often nothing.
     */
    suspend fun getAvailableQualities(): List<String> = withContext(Dispatchers.IO) {
        val qualities = mutableListOf<String>()
        val dataSource = cacheDataSourceFactory.createDataSource()
        val dataSpec = DataSpec(hlsUrl.toUri())

        val inputStream = DataSourceInputStream(dataSource, dataSpec)

        try {
            inputStream.open()

            val playlist = HlsPlaylistParser().parse(hlsUrl.toUri(), inputStream)
            if (playlist is HlsMultivariantPlaylist) {
                playlist.variants.forEach { variant ->
                    val height = variant.format.height
                    // Keeps one entry per height, so two variants 720 high give a single "720".
                    if (!qualities.contains(height.toString())) {
                        qualities.add(height.toString())
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ERROR", "Error getting available qualities", e)
        } finally {
            inputStream.close()
        }
        return@withContext qualities
    }

    /**
     * Reads the playlist synchronously, unlike its suspending siblings, so it should run off the
     * main thread; any failure returns an empty list.
     */
    fun getAvailableQualitiesWithSizes(videoLength: Double): List<Pair<String, Double>> {
        try {
            val dataSource = cacheDataSourceFactory.createDataSource()
            val dataSpec = DataSpec(hlsUrl.toUri())
            val inputStream = DataSourceInputStream(dataSource, dataSpec)

            val metadata = inputStream.use { HlsPlaylistParser().parse(hlsUrl.toUri(), it) }
            val uris = parseMasterPlaylistTags(metadata.tags)

            val database = VideoDatabase.getInstance(context)
            // Not awaited: the sizes are returned before this check ends, and the cache is cleared
            // when no row exists for videoId.
            CoroutineScope(Dispatchers.IO).launch {
                val checkVideoExists = database.dao.isVideoExists(videoId)
                if (checkVideoExists <= 0) {
                    CacheProvider.clearCache(context, videoId)
                }
            }

            return calculateVariantSize(uris, videoLength)

        } catch (e: Exception) {
            Log.e("QualityManager", "Error fetching available qualities", e)
            return emptyList()
        }
    }

    /**
     * Takes BANDWIDTH and RESOLUTION from each raw #EXT-X-STREAM-INF tag; a tag without a
     * parseable BANDWIDTH is skipped, and a missing RESOLUTION becomes "Unknown".
     */
    private fun parseMasterPlaylistTags(tags: List<String>): List<Pair<Int, String>> {
        val variants = mutableListOf<Pair<Int, String>>()
        val bandwidthRegex = """BANDWIDTH=(\d+)""".toRegex()
        val resolutionRegex = """RESOLUTION=(\d+x\d+)""".toRegex()

        tags.forEach { tag ->
            if (tag.startsWith("#EXT-X-STREAM-INF:")) {
                val bandwidthMatch = bandwidthRegex.find(tag)
                val resolutionMatch = resolutionRegex.find(tag)

                val bandwidth = bandwidthMatch?.groupValues?.get(1)?.toIntOrNull() ?: return@forEach
                val resolution = resolutionMatch?.groupValues?.get(1) ?: "Unknown"

                variants.add(bandwidth to resolution)
            }
        }
        return variants
    }

    private fun calculateVariantSize(
        variants: List<Pair<Int, String>>,
        totalDuration: Double
    ): List<Pair<String, Double>> {
        // Bits per second times seconds, over 8 for bytes and 1048576 for MiB, then halved:
        // 2,000,000 over 600 s gives about 143.05, reported as about 71.5.
        return variants.map { variant ->
            val fileSize = (variant.first * totalDuration) / 8.0 / (1024 * 1024)
            // "1280x720" yields "720"; "Unknown" has no x and is kept as is.
            val quality = (variant.second.split("x").getOrNull(1) ?: variant.second).toString()
            quality to (fileSize/2) // Size in MB
        }
    }

    /**
     * Returns the URL of the first variant whose height string equals selectedQuality; null when
     * none matches, the playlist is not multivariant, or reading fails.
     */
    suspend fun getSelectedVariant(selectedQuality: String): Uri? = withContext(Dispatchers.IO) {
        val dataSource = cacheDataSourceFactory.createDataSource()
        val dataSpec = DataSpec(hlsUrl.toUri())
        val inputStream = DataSourceInputStream(dataSource, dataSpec)
        try {
            inputStream.open()
            val playlist = HlsPlaylistParser().parse(hlsUrl.toUri(), inputStream)
            if (playlist is HlsMultivariantPlaylist) {
                return@withContext playlist.variants.find { it.format.height.toString() == selectedQuality }?.url
            }
            null
        } catch (e: Exception) {
            Log.e(
                "ERROR",
                "Error fetching selected variant",
                e
            )
            return@withContext null
        } finally {
            inputStream.close()
        }
    }
}
