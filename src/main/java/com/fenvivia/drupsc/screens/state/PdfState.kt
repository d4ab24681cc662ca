/*
 * Immutable holder for a PDF's URL and file name, each defaulting to empty.
 */
package com.fenvivia.drupsc.screens.state

data class PdfState(
    val pdfUrl: String = "",
    val pdfFileName: String = "",
)
