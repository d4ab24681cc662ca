/*
 * Shows a short toast with the given message, using the context supplied at construction.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import android.content.Context
import android.widget.Toast

class PreviousResultToast(private val context: Context) {

    operator fun invoke(msg: String){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
