/*
 * A request body naming one test series by its id.
 */
package com.fenvivia.drupsc.data.model

data class TestSeriesRequest(val testSeriesId: String)
