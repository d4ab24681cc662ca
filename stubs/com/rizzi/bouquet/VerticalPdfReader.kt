// Stand-in for the PDF reader library com.rizzi.bouquet, which no registry here serves. Only what
// the app uses: VerticalPdfReaderState(resource, isZoomEnable), ResourceType.Remote(url), and the
// reader composable VerticalPdfReader(state, modifier) that shows the pages one under another.
// The reader fetches the remote PDF over HTTP (OkHttp) into the app's cache directory and draws its
// pages with android.graphics.pdf.PdfRenderer. The state says how that went: isLoaded once the file
// is fetched, error when fetching or opening fails, file and pdfPageCount; callers show the
// loading and error views from it. PdfRenderer is native and may not run under Robolectric: there
// the file is still fetched (isLoaded, file), error holds the renderer's failure and no pages show.
package com.rizzi.bouquet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

sealed class ResourceType {
    data class Remote(val url: String) : ResourceType()
}

class VerticalPdfReaderState(val resource: ResourceType, val isZoomEnable: Boolean = false) {
    var isLoaded by mutableStateOf(false)
        private set
    var error by mutableStateOf<Throwable?>(null)
        private set
    var file by mutableStateOf<File?>(null)
        private set
    var pdfPageCount by mutableIntStateOf(0)
        private set

    private var renderer: PdfRenderer? = null
    private val lock = Mutex()

    internal suspend fun load(context: Context) = withContext(Dispatchers.IO) {
        try {
            error = null
            val url = (resource as ResourceType.Remote).url
            val out = File(context.cacheDir, "pdf_${url.hashCode().toUInt()}.pdf")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                out.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
            file = out
            isLoaded = true
            lock.withLock {
                renderer = PdfRenderer(ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY))
                pdfPageCount = renderer!!.pageCount
            }
        } catch (e: Throwable) {
            error = e
        }
    }

    internal suspend fun render(index: Int, width: Int): Bitmap? = withContext(Dispatchers.IO) {
        lock.withLock {
            renderer?.openPage(index)?.use { page ->
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmap
            }
        }
    }

    internal suspend fun close() = lock.withLock {
        renderer?.close()
        renderer = null
    }
}

private val client = OkHttpClient()

@OptIn(ExperimentalFoundationApi::class) // transformable with canPan: one finger pans only when zoomed
@Composable
fun VerticalPdfReader(state: VerticalPdfReaderState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    LaunchedEffect(state) {
        try {
            state.load(context)
            awaitCancellation()
        } finally {
            withContext(NonCancellable) { state.close() }
        }
    }
    var scale by remember { mutableFloatStateOf(1f) }
    var pan by remember { mutableStateOf(Offset.Zero) }
    val zoom = rememberTransformableState { zoomChange, panChange, _ ->
        scale = (scale * zoomChange).coerceIn(1f, 4f)
        pan = if (scale == 1f) Offset.Zero else pan + panChange
    }
    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .transformable(zoom, canPan = { scale > 1f }, enabled = state.isZoomEnable)
    ) {
        val width = constraints.maxWidth
        LazyColumn(
            Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    translationX = pan.x
                    translationY = pan.y
                },
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(state.pdfPageCount) { index ->
                val page by produceState<ImageBitmap?>(null, state, index, width) {
                    value = state.render(index, width)?.asImageBitmap()
                }
                page?.let { Image(it, contentDescription = "Page ${index + 1}", Modifier.fillMaxWidth()) }
                    ?: Spacer(Modifier.fillMaxWidth().aspectRatio(1 / 1.414f))
            }
        }
    }
}
