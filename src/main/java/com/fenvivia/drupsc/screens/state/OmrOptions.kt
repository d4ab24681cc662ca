/*
 * Holds one OMR option as an id, text and code, each defaulting to blank.
 */
package com.fenvivia.drupsc.screens.state

data class OmrOptions(
    val optionId:String="",
    val option:String="",
   val optionCode:String="",
)
