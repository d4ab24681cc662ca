/*
 * Adapts a per-item grid key function to take a list index.
 */
package com.fenvivia.drupsc.screens.compact.offline

private class GridDownloadItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
