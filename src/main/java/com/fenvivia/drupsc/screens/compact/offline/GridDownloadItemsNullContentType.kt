/*
 * Grid content-type function that returns null for every item given.
 */
package com.fenvivia.drupsc.screens.compact.offline

private object GridDownloadItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
