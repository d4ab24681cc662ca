/*
 * Registers a Compose preview whose body emits no UI at all.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun FeatureScreenLambda1(){
    // Empty preview content
}
