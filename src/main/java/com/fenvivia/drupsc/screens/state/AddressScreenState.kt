/*
 * Holds contact and address entries as plain strings; every field defaults to empty, never null.
 */
package com.fenvivia.drupsc.screens.state

data class AddressScreenState(
    val name: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val flatNo: String = "",
    val area: String = "",
    val pinCode: String = "",
    val city: String = "",
    val state: String = ""

)
