/*
 * Each year entry defaults to empty strings, never null, so a missing field reads as "".
 */
package com.fenvivia.drupsc.data.model

data class GetYearlyCAResponse(val data: List<CurrentAffairYear>? = null, val meta: Meta? = null) {
    data class CurrentAffairYear(val year: String = "", val title: String = "", val pdfUrl: String = "")
}
