/*
 * Invoice screen state: loading and empty-list flags, the fetched invoice entries, and an optional
 * error message.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseInvoiceReponse

data class InvoiceScreenState(
    var isLoading : Boolean = false,
    var isListEmpty : Boolean = false,
    var invoiceList : List<GetCourseInvoiceReponse.Data> = emptyList(),
    var errorMessage : String? = null,
)
