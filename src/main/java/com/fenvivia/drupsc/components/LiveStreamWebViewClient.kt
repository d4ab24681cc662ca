/*
 * Each time a page finishes loading, turns on WebView remote debugging, but only when the app is
 * built debuggable.
 */
package com.fenvivia.drupsc.components

import android.content.pm.ApplicationInfo
import android.webkit.WebView
import android.webkit.WebViewClient

internal class LiveStreamWebViewClient: WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view != null && (view.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This static switch covers every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }
}
