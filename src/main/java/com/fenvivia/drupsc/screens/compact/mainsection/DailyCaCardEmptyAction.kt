/*
 * No-op action: invoking it does nothing; DailyCaCardItem passes it as each card's onClick.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

internal object DailyCaCardEmptyAction : () -> Unit {

    override fun invoke() { }

}
