/*
 * Maps a list index to the content type that contentType gives its item.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

private class AnsweredItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
