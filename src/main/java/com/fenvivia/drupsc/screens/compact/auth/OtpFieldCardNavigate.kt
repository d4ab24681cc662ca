/*
 * Navigation option block that pops the back stack up to and including the GetStarted route, so
 * going back cannot return there.
 */
package com.fenvivia.drupsc.screens.compact.auth

import androidx.navigation.NavOptionsBuilder
import com.fenvivia.drupsc.navigation.NavigationItem

internal object OtpFieldCardNavigate : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(NavigationItem.GetStarted.route, PopUpInclusive)
    }

}
