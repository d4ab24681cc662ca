/*
 * A reply whose data holds a single PDF URL. Both levels are nullable.
 */
package com.fenvivia.drupsc.data.model

data class GetMonthlyCAResponse(val data: Data? = null, val meta: Meta? = null) {
    data class Data(val pdfUrl: String? = null)
}
