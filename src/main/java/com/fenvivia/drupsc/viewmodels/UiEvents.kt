/*
 * Closed set of UI events: show a dialog, confirm a date string with its Context, or dismiss the
 * dialog.
 */
package com.fenvivia.drupsc.viewmodels

import android.content.Context

sealed class UiEvents(){
    object ShowDialog:UiEvents()
    class OnConfirmDate(val date:String,val context: Context): UiEvents()
    object dismissDailog:UiEvents()
}
