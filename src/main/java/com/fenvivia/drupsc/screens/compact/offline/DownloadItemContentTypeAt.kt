/*
 * Adapts a per-item content-type function to take a list index instead.
 */
package com.fenvivia.drupsc.screens.compact.offline

private class DownloadItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
