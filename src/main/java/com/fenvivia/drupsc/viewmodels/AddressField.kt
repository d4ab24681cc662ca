/*
 * Names the eight fields of an address form, from contact details to state.
 */
package com.fenvivia.drupsc.viewmodels

enum class AddressField {
    NAME,
    PHONE_NUMBER,
    EMAIL,
    FLAT_NO,
    AREA,
    PIN_CODE,
    CITY,
    STATE
}
