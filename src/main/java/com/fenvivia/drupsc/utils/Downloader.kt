/*
 * Contract for starting a download and returning its numeric id.
 */
package com.fenvivia.drupsc.utils

interface Downloader {
    fun downloadFile(pdfUrl: String, pdfFileName: String): Long
}
