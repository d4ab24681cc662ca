/*
 * The order request: the ids of the courses to buy and the name of the payment gateway.
 */
package com.fenvivia.drupsc.data.model

data class CreateOrderRequest(val courseIdList: List<String>, val paymentGatewayName: String)
