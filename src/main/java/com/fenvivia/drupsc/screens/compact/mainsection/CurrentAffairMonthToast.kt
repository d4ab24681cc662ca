/*
 * Shows any message string it receives as a short Android toast in the given context.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import android.content.Context
import android.widget.Toast

class CurrentAffairMonthToast(private val context: Context) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
    }
}
