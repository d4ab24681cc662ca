/*
 * Renders each page of a PDF opened from a content URI into a full-size bitmap, returned in page
 * order. Work runs on the IO dispatcher; the PdfRenderer stays in a field until the next call
 * closes it, and loadingPdf is true while a render runs.
 */
package com.fenvivia.drupsc.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PdfBitMapConverter(private val context: Context){

    var renderer : PdfRenderer? = null
    var loadingPdf = false

    suspend fun pdfToBitMaps(contentUri: Uri): List<Bitmap> {
        loadingPdf = true
        return withContext(Dispatchers.IO) {
            renderer?.close()
            val fd = context.contentResolver.openFileDescriptor(contentUri, "r")
            if (fd != null) {
                fd.use { parcelFileDescriptor ->
                    val pdfRenderer = PdfRenderer(parcelFileDescriptor).also {
                        renderer = it
                    }
                    // PdfRenderer allows only one open page at a time, so the mutex makes the page
                    // coroutines open and render one after another.
                    val pageLock = Mutex()
                    // Building the list by page index and awaiting it as a whole keeps the bitmaps
                    // in page order, e.g. a 3-page file yields pages 0, 1, 2.
                    val bitMaps = List(pdfRenderer.pageCount) { index ->
                        async {
                            pageLock.withLock {
                                pdfRenderer.openPage(index).use { pdfRendererPage ->
                                    Bitmap.createBitmap(
                                        pdfRendererPage.width,
                                        pdfRendererPage.height,
                                        Bitmap.Config.ARGB_8888
                                    ).apply {
                                        val canvas = Canvas(this)
                                        // A new ARGB_8888 bitmap starts transparent, so filling it
                                        // white gives the page an opaque background before
                                        // rendering.
                                        canvas.drawColor(Color.WHITE)
                                        canvas.drawBitmap(this, 0f, 0f, null)
                                        pdfRendererPage.render(
                                            this, null,
                                            null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                                        )
                                    }
                                }
                            }
                        }

                    }.awaitAll()
                    loadingPdf = false
                    bitMaps
                }
            } else {
                // With no descriptor for the URI, the flag is cleared and an empty list is
                // returned.
                loadingPdf = false
                emptyList()
            }
        }
    }

}
