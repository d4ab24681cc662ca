/*
 * Carries a single video URL string, empty by default, in a mutable field.
 */
package com.fenvivia.drupsc.screens.state

data class VideoUrl (
    var videoUrl :String = ""
)
