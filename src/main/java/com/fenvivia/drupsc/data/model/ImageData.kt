/*
 * An image reference with its description. Both default to empty strings.
 */
package com.fenvivia.drupsc.data.model

data class ImageData(val image: String = "", val description: String = "")
