/*
 * Receives SMS Retriever broadcasts, pulls a four-digit code out of a retrieved message and hands
 * it to one listener kept in the companion object. A screen registers with setOtpListener before
 * the SMS arrives. onReceive then checks the action and status, and extractOtpFromMessage tries
 * three patterns from strictest to loosest. Timeouts, other statuses and messages without a code
 * are only logged.
 */
package com.fenvivia.drupsc.data.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class OtpReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "OtpReceiver"
        /**
         * Only one listener is held, and each call to setOtpListener replaces it. While it is
         * null, a retrieved code is dropped without an error.
         */
        private var otpListener: ((String) -> Unit)? = null

        fun setOtpListener(listener: (String) -> Unit) {
            otpListener = listener
        }
    }

    /**
     * Broadcasts with a null intent or any other action are ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            // A missing extra or one that is not a Status yields a null status code, which falls
            // to the else branch and logs "null".
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // A missing message becomes "", which no pattern matches, so nothing reaches
                    // the listener.
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""
                    Log.d(TAG, "SMS Retrieved")
                    
                    // Extract OTP from message using regex
                    val otp = extractOtpFromMessage(message)
                    // The empty string is the "no code found" result of extractOtpFromMessage.
                    if (otp.isNotEmpty()) {
                        Log.d(TAG, "OTP extracted")
                        otpListener?.invoke(otp)
                    } else {
                        Log.e(TAG, "Failed to extract OTP from message")
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    Log.e(TAG, "OTP retrieval timeout")
                }
                else -> {
                    Log.e(TAG, "Unknown status code: ${status?.statusCode}")
                }
            }
        }
    }

    /**
     * The patterns are tried in order and the first match wins. Each captures exactly four digits
     * with no word boundaries, so "Code is 987654" returns "9876" through the second pattern.
     */
    private fun extractOtpFromMessage(message: String): String {
        Log.d(TAG, "Full SMS message received")
        
        // Try exact OTP pattern first (4 digits)
        val exactPattern = Regex("Champ, Your OTP to login at examplelearn\\.example is (\\d{4})")
        exactPattern.find(message)?.let {
            Log.d(TAG, "OTP found with exact pattern")
            return it.groupValues[1]
        }
        
        // Try pattern with "is" followed by OTP
        val isPattern = Regex("is (\\d{4})")
        isPattern.find(message)?.let {
            Log.d(TAG, "OTP found with 'is' pattern")
            return it.groupValues[1]
        }
        
        // Fallback to any 4-digit sequence
        val fallbackPattern = Regex("(\\d{4})")
        // This takes the first four-digit run anywhere in the message, for example "2024" in
        // "Order 2024 code 5678".
        fallbackPattern.find(message)?.let {
            Log.d(TAG, "OTP found with digit pattern")
            return it.groupValues[1]
        }
        
        Log.e(TAG, "Failed to extract OTP from message")
        return ""
    }
}
