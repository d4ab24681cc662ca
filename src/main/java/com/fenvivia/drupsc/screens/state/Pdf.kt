/*
 * Holds a PDF's URL and title, each defaulting to empty.
 */
package com.fenvivia.drupsc.screens.state

data class Pdf(val url: String = "", val title: String = "")
