package com.fenvivia.drupsc.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

// Loads the progress screen data for a course.
class ProgressScreenLoader(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Load modules and services concurrently

        val modulesDeferred = scope.async {
            ModulesDeferredTask(viewModel, courseId).invoke()
        }
        val servicesDeferred = scope.async {
            ServicesDeferredTask(viewModel, courseId).invoke()
        }

        // Wait for modules and services to load
        val modules = modulesDeferred.await()
        // Modules and services load in parallel, and no state is written until both have finished.
        val services = servicesDeferred.await()

        // Update the state flow with modules and services
        viewModel._moduleListScreenState.update { it.copy(modules = modules) }
        viewModel._courseServiceList.update { services }


        // Load notification and address required checks if needed
        val notificationDeferred = if (services.contains("NOTIFICATION")) {
            scope.async {
                NotificationDeferredTask(viewModel, courseId).invoke()
            }
        } else null

        val addressRequiredDeferred = if (services.contains("ADDRESS")) {
            scope.async {
               AddressDeferredTask(viewModel, courseId).invoke()
            }
        } else null

        // Waits for both follow-ups before returning. A failure in either is rethrown here.
        notificationDeferred?.await()
        addressRequiredDeferred?.await()
    }
}
