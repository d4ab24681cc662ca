package com.fenvivia.drupsc.data.model

/**
 * orderId is the server order id from create-order; signature and paymentId come from checkout.
 */
data class PaymentStatusRequest(val orderId: String?, val signature: String, val paymentId: String)
