/*
 * A click action that does nothing, for buttons needing no response.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

object CurrentAffairMonthEmptyAction : () -> Unit {
    override fun invoke() {}

}
