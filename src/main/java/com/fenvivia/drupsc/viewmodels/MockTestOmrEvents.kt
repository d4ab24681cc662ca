/*
 * Mock-test OMR event confirming an option by index, option id and question id.
 */
package com.fenvivia.drupsc.viewmodels

sealed class MockTestOmrEvents(): MockTestBaseEvents(){
    class onConfirmOption(val index:Int, val optionId: String, val questionId: String): MockTestOmrEvents()
}
