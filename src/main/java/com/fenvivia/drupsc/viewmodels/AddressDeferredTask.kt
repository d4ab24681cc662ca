/*
 * Runs the view model's safeCheckAddressRequired for one fixed course id and returns nothing.
 */
package com.fenvivia.drupsc.viewmodels

class AddressDeferredTask(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke() {
        viewModel.safeCheckAddressRequired(courseId)
    }
}
