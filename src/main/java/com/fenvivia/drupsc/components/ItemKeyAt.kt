/*
 * Maps a lazy-list index to a key by applying the given function to the item at that index.
 */
package com.fenvivia.drupsc.components

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
