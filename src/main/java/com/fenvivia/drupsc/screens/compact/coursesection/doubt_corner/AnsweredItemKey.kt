/*
 * Maps a list index to the key that key gives for that item.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

private class AnsweredItemKey<T>(private val key: (T) -> Any, private val items: List<T>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
