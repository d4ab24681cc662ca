/*
 * Prefixes the stored ACCESS_TOKEN with "Bearer ", or gives an empty string when it is null or
 * empty.
 */
package com.fenvivia.drupsc.utils

object TokenUtils {
    fun getToken() : String {
        return if(AppSession.getString("ACCESS_TOKEN") != null && AppSession.getString("ACCESS_TOKEN")!!.isNotEmpty()) "Bearer ${AppSession.getString("ACCESS_TOKEN")!!}" else ""
    }
}
