/*
 * Computes one SMS Retriever app hash per signing certificate the package manager reports. Any
 * error is logged, and the method then returns the hashes gathered so far, which may be an empty
 * list.
 */
package com.fenvivia.drupsc.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.security.MessageDigest

/**
 * The 11-character app hash that the SMS Retriever API needs in the OTP message: the first nine
 * bytes of SHA-256("<package> <signature>"), in Base64.
 */
class AppSignatureHelper(private val context: Context) {

    @Suppress("DEPRECATION")
    fun getAppSignatures(): ArrayList<String> {
        val hashes = ArrayList<String>()
        try {
            val packageName = context.packageName
            // A null signature array returns the empty list at once.
            val signatures = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return hashes
            for (signature in signatures) {
                // A fresh digest for each signature, so no state carries over between
                // certificates.
                val digest = MessageDigest.getInstance("SHA-256")
                    .digest("$packageName ${signature.toCharsString()}".toByteArray(Charsets.UTF_8))
                // Nine bytes are 72 bits, which Base64 writes as exactly 12 characters. The first
                // 11 are kept.
                hashes.add(
                    Base64.encodeToString(digest.copyOf(9), Base64.NO_PADDING or Base64.NO_WRAP)
                        .substring(0, 11)
                )
            }
        } catch (e: Exception) {
            Log.e("AppSignatureHelper", "Unable to get the app hash", e)
        }
        return hashes
    }
}
