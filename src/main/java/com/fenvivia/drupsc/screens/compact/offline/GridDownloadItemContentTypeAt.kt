/*
 * Adapts a per-item content-type function for the grid to take a list index.
 */
package com.fenvivia.drupsc.screens.compact.offline

private class GridDownloadItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
