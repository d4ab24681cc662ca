package com.fenvivia.drupsc.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/**
 * Custom WebViewClient to track page loading states and handle URL clicks.
 *
 * @param isLoading A mutable state to track whether the page is currently loading.
 * @param context The Android context for starting new activities.
 */
class NotificationWebViewClient(
    private val context: Context,
    private val isLoading: MutableState<Boolean>
) :
    WebViewClient() {

    /**
     * Intercepts URL navigation and opens the URL with an ACTION_VIEW intent.
     *
     * @param view The WebView.
     * @param url The URL to be loaded.
     * @return Always true, so the WebView never loads the URL itself.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null URL launches nothing but still returns true, so the navigation is cancelled.
        url?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this link; the current page stays.
            }
        }
        // Returning true stops the WebView loading the URL, so every link opens outside and the
        // current page stays.
        return true
    }

    /**
     * Called when the page starts loading.
     * Updates the loading state to true.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Stays true until onPageFinished runs for a load.
        isLoading.value = true
    }

    /**
     * Called when the page finishes loading.
     * Updates the loading state to false.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isLoading.value = false
    }
}
