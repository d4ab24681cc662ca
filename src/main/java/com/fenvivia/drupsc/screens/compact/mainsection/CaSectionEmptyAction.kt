/*
 * File-private no-op action: invoking it does nothing and returns Unit.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

private object CaSectionEmptyAction : () -> Unit {

    override fun invoke() { }

}
