/*
 * Marks a popUpTo call inclusive, so the target destination itself is also removed from the back
 * stack.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.navigation.PopUpToBuilder

internal object PopUpInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

}
