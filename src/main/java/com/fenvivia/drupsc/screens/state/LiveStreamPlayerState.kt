/*
 * Immutable live stream player state whose text fields all default to empty strings.
 */
package com.fenvivia.drupsc.screens.state

data class LiveStreamPlayerState(
    val videoTitle : String = "",
    val status : String = "",
    val chatUrl : String = "",
    val chatRoomId : String = "",
    val streamId : String = "",
    val liveStreamStatusDisplayMessage : String = "",
)
