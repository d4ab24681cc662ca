/*
 * Reads an HLS master playlist at a fixed URL and reports its video variants by frame height. Each
 * public method opens its own stream from one cache-backed data source factory and parses the
 * playlist with the Media3 parser. It then closes the stream and calls
 * TemporaryCacheProvider.release() in a finally block, whether parsing succeeded or failed. Errors
 * are logged and become an empty list or null instead of being thrown. The size method reads raw
 * tag lines and estimates megabytes from bandwidth and duration.
 */
package com.fenvivia.drupsc.utils

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.Log
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import com.fenvivia.drupsc.data.database.TemporaryCacheProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QualityManager(private val context: Context, private val hlsUrl: String) {

    /**
     * Taken once at construction and shared by every data source the factory below creates; data
     * missing from the cache is read through the default upstream source.
     */
    private val cache: SimpleCache = TemporaryCacheProvider.getInstance(context)

    private val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

    /**
     * Извлекает доступные качества.
     */
    suspend fun getAvailableQualities(): List<String> = withContext(Dispatchers.IO) {
        // Heights are kept as strings in the order the variants appear; a media playlist leaves
        // this list empty.
        val qualities = mutableListOf<String>()

        // Создаём DataSource для работы с кэшем.
        val dataSource = cacheDataSourceFactory.createDataSource()
        val dataSpec = DataSpec(Uri.parse(hlsUrl))
        val dataSourceInputStream = DataSourceInputStream(dataSource, dataSpec)

        try {
            dataSourceInputStream.open()

            // Парсим HLS-плейлист через HlsPlaylistParser.
            val hlsPlaylist = HlsPlaylistParser().parse(Uri.parse(hlsUrl), dataSourceInputStream)

            // Проверка, является ли плейлист мультивариаты.
            if (hlsPlaylist is HlsMultivariantPlaylist) {
                hlsPlaylist.variants.forEach { variant ->
                    val quality = variant.format.height.toString()
                    // Several variants can share a height at different bitrates, so each height is
                    // added only the first time it is seen.
                    if (!qualities.contains(quality)) {
                        qualities.add(quality)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("QualityManager", "Error fetching available qualities", e)
        } finally {
            dataSourceInputStream.close()
            TemporaryCacheProvider.release()
        }
        qualities
    }

    /**
     * Извлекает доступные качества с их размерами.
     */
    fun getAvailableQualitiesWithSizes(
        videoLength: Double,
        showDownloadOption: (Boolean) -> Unit,
    ): List<Pair<String, Double>> {
        // Unlike the other two methods, this one is not suspending and does not switch
        // dispatchers, so the read runs on the calling thread. showDownloadOption gets true after
        // sizes are computed and false on any exception.
        val dataSource = cacheDataSourceFactory.createDataSource()
        val dataSpec = DataSpec(Uri.parse(hlsUrl))
        val dataSourceInputStream = DataSourceInputStream(dataSource, dataSpec)
        return try {
            dataSourceInputStream.open()
            val hlsPlaylist = HlsPlaylistParser().parse(Uri.parse(hlsUrl), dataSourceInputStream)

            // Works on raw tag lines, not parsed variants, so the playlist type is not checked; a
            // playlist with no stream tags gives an empty list but still reports true.
            val availableVariants = parseMasterPlaylistTags(hlsPlaylist.tags)

            val result = calculateVariantSize(availableVariants, videoLength)
            showDownloadOption(true)
            result
        } catch (e: Exception) {
            Log.e("QualityManager", "Error fetching qualities with sizes", e)
            showDownloadOption(false)
            emptyList()
        } finally {
            dataSourceInputStream.close()
            TemporaryCacheProvider.release()
        }
    }

    /**
     * Возвращает конкретный вариант трансляции.
     */
    suspend fun getSelectedVariant(selectedQuality: String): Uri? = withContext(Dispatchers.IO) {
        val dataSource = cacheDataSourceFactory.createDataSource()
        val dataSpec = DataSpec(Uri.parse(hlsUrl))
        val dataSourceInputStream = DataSourceInputStream(dataSource, dataSpec)

        try {
            dataSourceInputStream.open()
            val hlsPlaylist = HlsPlaylistParser().parse(Uri.parse(hlsUrl), dataSourceInputStream)

            if (hlsPlaylist is HlsMultivariantPlaylist) {
                // Matches the same height strings that getAvailableQualities returns and takes the
                // first such variant.
                val selectedVariant = hlsPlaylist.variants.find { variant ->
                    variant.format.height.toString() == selectedQuality
                }
                return@withContext selectedVariant?.url
            }
        } catch (e: Exception) {
            Log.e("QualityManager", "Error fetching selected variant", e)
        } finally {
            dataSourceInputStream.close()
            TemporaryCacheProvider.release()
        }
        // Reached when the playlist is not multivariant or an exception was caught.
        null
    }

    private fun parseMasterPlaylistTags(
        tags: List<String>
    ): MutableList<Pair<Int, String>> {
        val availableVariants = mutableListOf<Pair<Int, String>>()
        tags.forEach { tag ->
            if (tag.startsWith("#EXT-X-STREAM-INF:")) {
                // A bandwidth too large for an Int, or a tag lacking either attribute, leaves a
                // null, and the tag is skipped.
                val bandwidth = Regex("BANDWIDTH=(\\d+)").find(tag)?.groupValues?.get(1)?.toIntOrNull()
                val resolution = Regex("RESOLUTION=(\\d+x\\d+)").find(tag)?.groupValues?.get(1)

                if (bandwidth != null && resolution != null) {
                    availableVariants.add(bandwidth to resolution)
                }
            }
        }
        return availableVariants
    }

    /**
     * Рассчитывает размер каждого видеопотока в мегабайтах (MB).
     *
     * @param bandwidths Список скоростей потоков видео в виде пар <битрейт, разрешение>
     * @param duration Длительность видео в секундах
     * @return Список пар <высота кадра, размер в мегабайтах>
     */
    private fun calculateVariantSize(
        bandwidths: List<Pair<Int, String>>,
        duration: Double
    ): List<Pair<String, Double>> {
        return bandwidths.map { (bps, resolution) ->
            val sizeMB = (bps * duration / 8) / 1_048_576/2
            val resParts = resolution.split("x")
            // The regex ensures WIDTHxHEIGHT, so "1280x720" gives "720".
            val res = resParts.getOrNull(1) ?: resolution
            res to sizeMB
        }
    }
}
