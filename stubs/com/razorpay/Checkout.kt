// Stand-in for the Razorpay Android checkout (com.razorpay), which no registry here serves.
// Only the members the app calls. It is billing: open() answers unpaid by calling the activity's
// onPaymentError. Only test code may set paidForTests to make it answer paid.
package com.razorpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import org.json.JSONObject

class PaymentData(val paymentId: String? = null, val signature: String? = null)

interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?)
    fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?)
}

class Checkout {
    fun setKeyID(keyId: String?) {}

    /** Answers the activity (a PaymentResultWithDataListener) later on the main thread. */
    fun open(activity: Activity?, options: JSONObject) {
        val listener = activity as? PaymentResultWithDataListener ?: return
        val paid = paidForTests
        Handler(Looper.getMainLooper()).post {
            if (paid != null) listener.onPaymentSuccess(paid.paymentId, paid)
            else listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed", PaymentData())
        }
    }

    companion object {
        const val PAYMENT_CANCELED = 0

        /** Set by tests only: while set, open() answers paid with this data. */
        @VisibleForTesting
        @JvmStatic
        var paidForTests: PaymentData? = null

        @JvmStatic
        fun preload(context: Context) {}

        @JvmStatic
        fun clearUserData(context: Context) {}
    }
}
