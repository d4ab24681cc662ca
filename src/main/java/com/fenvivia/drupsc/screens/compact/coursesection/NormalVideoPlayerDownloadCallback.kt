/*
 * Handles a download outcome. On true it navigates to the downloads route, and on false it shows a
 * short failure toast. In both cases the work runs in a new coroutine on the main dispatcher, so
 * the callback can be invoked from any thread.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.content.Context
import android.widget.Toast

import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NormalVideoPlayerDownloadCallback(
    private val navController: NavHostController,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Switch to Main Dispatcher for navigation and the toast
        CoroutineScope(Dispatchers.Main).launch {
            if (value) {
                // navigate throws if no destination in the graph matches this route string.
                navController.navigate("DOWNLOAD_DEN")
            } else {
                Toast.makeText(
                    context,
                    "Failed to download video. Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
