/*
 * Holds a composable lambda that draws the back_icon vector drawable as an Icon. The fixed text
 * "Back" is passed as its content description.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvivia.drupsc.R

val legalInfoDetailScreenLambda1: (@Composable() () -> Unit) = @Composable {
    Icon(imageVector = ImageVector.vectorResource(id = R.drawable.back_icon), contentDescription = "Back")
}
