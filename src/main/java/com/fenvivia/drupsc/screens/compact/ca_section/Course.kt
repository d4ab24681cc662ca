/*
 * Value type holding a course title and year as strings, with data-class equality and copy.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

data class Course(
    val title: String,
    val year: String
)
