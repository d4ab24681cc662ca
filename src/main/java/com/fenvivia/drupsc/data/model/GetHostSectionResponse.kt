/*
 * Image-and-description entries plus meta. Both the list and meta default to null.
 */
package com.fenvivia.drupsc.data.model

data class GetHostSectionResponse(val data: List<ImageData>? = null, val meta: Meta? = null)
