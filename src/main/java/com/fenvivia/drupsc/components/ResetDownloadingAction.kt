package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableState

// Clears the downloading flag
private fun resetDownloadingAction(isDownloading: MutableState<Boolean>): () -> Unit = {
    isDownloading.value = false
}
