/*
 * A key function that returns null for any item it is given.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

private object ExpandableNoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
