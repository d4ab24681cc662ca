/*
 * One OMR row pairing a question with the user's choice, the correct choice, the options and an
 * optional explanation.
 */
package com.fenvivia.drupsc.screens.state

data class MockTestOmrRowState(
    val question : String = "",
    val answerOfUser : OmrOptions = OmrOptions(),
    val correctAnswer : OmrOptions = OmrOptions(),
    val options : List<OmrOptions> = emptyList(),
    val explanation: String? = null
)
