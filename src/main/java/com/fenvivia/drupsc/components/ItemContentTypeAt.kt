/*
 * Maps a lazy-list index to a content type by applying the given function to the item at that
 * index.
 */
package com.fenvivia.drupsc.components

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
