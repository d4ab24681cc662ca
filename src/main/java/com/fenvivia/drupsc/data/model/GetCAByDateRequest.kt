package com.fenvivia.drupsc.data.model

/**
 * date is "yyyy-MM-dd".
 */
data class GetCAByDateRequest(val date: String)
