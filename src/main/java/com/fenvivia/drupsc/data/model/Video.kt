/*
 * Plain video entry with an id, an image URL, a title and a link; every field defaults to zero or
 * empty.
 */
package com.fenvivia.drupsc.data.model

data class Video(
    val id: Int = 0,
    val imageUrl: String = "",
    val title: String = "",
    val url: String = ""
)
