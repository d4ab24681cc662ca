package com.fenvivia.drupsc.data.model

data class GetCompleteConversationResponse(val data: List<Data>? = null, val meta: Meta? = null) {
    /**
     * isAnswer false is a pending doubt, true a solved one.
     */
    data class Data(
        val question: String? = null,
        val answer: String? = null,
        val isAnswer: Boolean? = null,
        val timestamp: String? = null,
        val status: String? = null
    )
}
