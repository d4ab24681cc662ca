/*
 * Holds a quote and its author, both empty by default.
 */
package com.fenvivia.drupsc.utils

data class Quote(
    val quote: String = "",
    val author: String = ""
)
