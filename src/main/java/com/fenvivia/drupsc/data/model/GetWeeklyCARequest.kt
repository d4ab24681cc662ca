/*
 * Gson request body naming a month by year and monthNumber, both strings.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class GetWeeklyCARequest(

    @SerializedName("year")
    var year: String? = null,

    @SerializedName("monthNumber")
    var monthNumber: String? = null

)
