/*
 * A no-argument callback that, when invoked, passes the stored URL and title to the downloader.
 */
package com.fenvivia.drupsc.components

import com.fenvivia.drupsc.utils.AndroidDownloader

class InvoiceDownloadAction(private val downloader : AndroidDownloader,private val invoiceUrl : String,private val title : String) : () -> Unit{
    override fun invoke() {
        downloader.downloadFile(invoiceUrl,title)
    }

}
