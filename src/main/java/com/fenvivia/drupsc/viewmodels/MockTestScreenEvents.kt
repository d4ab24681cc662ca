/*
 * Mock-test question screen events: confirm a possibly null option, step back or forward, or jump
 * to a question index; the base events also apply.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

sealed class MockTestScreenEvents(): MockTestBaseEvents(){
    class onConfirmOption(val option: DailyCurrentAffairsResponse.Option?): MockTestScreenEvents()
    object onPreviousClick: MockTestScreenEvents()
    object onForwardClick: MockTestScreenEvents()
    class onQuestionClick(val index: Int): MockTestScreenEvents()
}
