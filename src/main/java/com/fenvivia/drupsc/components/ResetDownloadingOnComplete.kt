/*
 * Callback that sets the shared download flag back to false; it is used on the Android 9 path when
 * permission is granted.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableState

class ResetDownloadingOnComplete(
    private val isDownloading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isDownloading.value = false
    }
}
