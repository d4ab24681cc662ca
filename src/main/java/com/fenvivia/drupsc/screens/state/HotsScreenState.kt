/*
 * Holds a list of ImageData, which defaults to an empty ArrayList exposed as a read-only List.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.ImageData

data class HotsScreenState(
    val list: List<ImageData> = arrayListOf()
)
