/*
 * Flips the shared show-more flag on each call, switching it between true and false.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.compose.runtime.MutableState

internal class CompactShowMoreToggle(private val showMore: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMore.value = !showMore.value
    }

}
