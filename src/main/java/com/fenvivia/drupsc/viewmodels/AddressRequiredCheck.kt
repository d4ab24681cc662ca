/*
 * Asks the repository whether a course requires an address, using the view model's token, and
 * writes the answer into the dialog flag.
 */
package com.fenvivia.drupsc.viewmodels

import kotlinx.coroutines.flow.update

class AddressRequiredCheck(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke() {
        val response = viewModel.mainRepository.checkAddressRequired(courseId, viewModel.getToken())
        // A missing body, data or success field sets false.
        viewModel._showAddressRequiredDialog.update { response.body()?.data?.success ?: false }
    }
}
