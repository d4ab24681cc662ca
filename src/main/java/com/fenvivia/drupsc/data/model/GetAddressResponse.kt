package com.fenvivia.drupsc.data.model

/**
 * The pincode service reply; a null postOffice means the pin code is unknown.
 */
data class GetAddressResponse(val postOffice: List<PostOffice>? = null) {
    data class PostOffice(val state: String? = null, val district: String? = null)
}
