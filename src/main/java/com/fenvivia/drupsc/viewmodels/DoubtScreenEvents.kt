/*
 * Doubt screen actions: submit a question for a course, or show either section.
 */
package com.fenvivia.drupsc.viewmodels

sealed class DoubtScreenEvents {
    class SubmitQuestion(val courseId: String): DoubtScreenEvents()
    object showQuestionCard: DoubtScreenEvents()
    object showPendingQuestionSection: DoubtScreenEvents()
}
