/*
 * Ignores its argument and always returns null; used here as the year list's content-type
 * function.
 */
package com.fenvivia.drupsc.components

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(items: Any?): Nothing? = null
}
