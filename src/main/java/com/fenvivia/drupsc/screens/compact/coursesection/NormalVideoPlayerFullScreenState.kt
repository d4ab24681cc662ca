/*
 * Each call of the lambda builds a new Compose boolean state that starts false.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.mutableStateOf

private val NormalVideoPlayerFullScreenState = { mutableStateOf(false) }
