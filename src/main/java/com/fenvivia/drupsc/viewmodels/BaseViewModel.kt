/*
 * Shared helpers for the app's view models: a short toast, an info log under the DR_UPSC tag, the
 * token from TokenUtils, and two connectivity checks. Both checks read the capabilities of the
 * active network and accept only Wi-Fi, cellular or Ethernet transport. The second check also
 * rejects links whose reported downstream or upstream bandwidth is below 14 kbps, and returns a
 * message along with the verdict.
 */
package com.fenvivia.drupsc.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.fenvivia.drupsc.utils.TokenUtils

open class BaseViewModel : ViewModel() {

    fun showToast(message: String, context: Context) {
        Toast.makeText(
            context, message, Toast.LENGTH_SHORT
        ).show()
    }

    fun getToken(): String {
        return TokenUtils.getToken()
    }

    fun showLog(message: String) {
        Log.i("DR_UPSC", "showLog: $message")
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // Any transport outside these three yields false.
        return networkCapabilities.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||  // Wifi
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || // Mobile Data
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) // LAN
        }
    }

    fun isNetworkAvailable2(context: Context): Pair<Boolean, String> {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
            ?: return Pair(false, "No Internet Connection")
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return Pair(false, "No Internet Connection")

        if (networkCapabilities.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }) {
            val downSpeed = networkCapabilities.linkDownstreamBandwidthKbps
            val upSpeed = networkCapabilities.linkUpstreamBandwidthKbps
            showLog(downSpeed.toString())
            showLog(upSpeed.toString())
            // Either direction below 14 counts as slow, so 5000 down with 10 up returns false with
            // the slow-connection message.
            if (downSpeed < 14 || upSpeed < 14) {
                return Pair(false, "Your internet connection is too slow!")
            }
            return Pair(true, "Internet is Available")

        } else {
            return Pair(false, "No Internet Connection")
        }

    }
}
