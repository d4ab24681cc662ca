/*
 * Holds a URL and a title as read-only strings, both empty by default.
 */
package com.fenvivia.drupsc.screens.state

data class CurrentAffairPdfScreenState(
    val url: String = "",
    val title: String = "",
)
