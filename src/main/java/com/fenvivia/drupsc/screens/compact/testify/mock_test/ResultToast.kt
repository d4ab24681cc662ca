/*
 * Pops a short-duration toast with the caller's message, built from the stored context.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import android.content.Context
import android.widget.Toast

class ResultToast(private val context: Context) {
    operator fun invoke(msg:String){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
