/*
 * Reports a download result: on success it navigates to the "DOWNLOAD_DEN" route, and on failure
 * it shows a short toast.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class DownloadResultCallback(
    private val navController: NavHostController,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // A fresh scope on Dispatchers.Main is created for each call, so navigation and the toast
        // run on the main thread whatever thread invokes this.
        CoroutineScope(Dispatchers.Main).launch {
            if (success) {
                // Navigate to the download screen
                navController.navigate("DOWNLOAD_DEN")
            } else {
                // Show a toast message if download failed
                Toast.makeText(
                    context,
                    "Failed to download video. Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
