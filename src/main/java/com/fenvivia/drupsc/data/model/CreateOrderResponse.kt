/*
 * A created order: the server's order id, the gateway's order id, and the amount as text.
 */
package com.fenvivia.drupsc.data.model

data class CreateOrderResponse(val data: Data? = null, val meta: Meta? = null) {
    data class Data(val orderId: String? = null, val razorpayOrderId: String? = null, val amount: String? = null)
}
