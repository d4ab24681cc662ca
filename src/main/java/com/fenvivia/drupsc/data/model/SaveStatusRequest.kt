package com.fenvivia.drupsc.data.model

/**
 * videoDuration carries the playback position.
 */
data class SaveStatusRequest(val videoId: String, val videoDuration: String, val apiType: String)
