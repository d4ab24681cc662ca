/*
 * Mutable holder of contact details, a postal address and a course id, all as required strings.
 */
package com.fenvivia.drupsc.data.model

data class AddAddressRequest(

    var name : String,
    var phoneNumber : String,
    var email : String,
    var addressLine1 : String,
    var addressLine2 : String,
    var state : String,
    var city : String,
    var zipCode : String,
    var courseId : String
)
