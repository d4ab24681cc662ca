package com.fenvivia.drupsc.screens.compact.mainsection

/**
 * Shared no-op handler passed as the daily card's onClick.
 */
private object DailyCaCardEmptyAction : () -> Unit {

    override fun invoke() { }

}
