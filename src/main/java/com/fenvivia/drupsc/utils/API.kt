/*
 * Key constants held as const val, which are inlined wherever they are used. For now it holds one
 * key.
 */
package com.fenvivia.drupsc.utils

/**
 * AppSession keys.
 */
object API {
    const val TOTAL_DOUBT_COUNT = "total_doubt_count"
}
