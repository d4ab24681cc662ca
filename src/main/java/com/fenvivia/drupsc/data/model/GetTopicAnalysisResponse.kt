/*
 * Models a topic analysis response as nested data classes that Gson fills by their SerializedName
 * keys. The outer object pairs a data payload with a meta status block. Data carries per-topic
 * results, weak and suggested topic names, and overall per-difficulty totals. Every parameter has
 * a default, so keys absent from the JSON keep those defaults.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data is nullable but meta is not, so callers must null-check data before reading results.
 */
data class GetTopicAnalysisResponse(

    @SerializedName("data")
    var data: Data? = Data(),

    @SerializedName("meta")
    var meta: Meta = Meta()

) : Serializable {

    data class Data(

        @SerializedName("topicAnalysis")
        var topicAnalysis: List<TopicAnalysis> = emptyList(),

        @SerializedName("weakTopics")
        var weakTopics: List<String> = emptyList(),

        @SerializedName("difficultyStats")
        var difficultyStats: DifficultyStats = DifficultyStats(),

        @SerializedName("suggestedTopics")
        var suggestedTopics: List<String> = emptyList()

    ) : Serializable


    /**
     * Only the MEDIUM and EASY keys are mapped, so Gson skips any other difficulty key; medium
     * defaults to null while easy defaults to an empty item.
     */
    data class DifficultyStats(

        @SerializedName("MEDIUM")
        var medium: DifficultyStatsItem? = null,

        @SerializedName("EASY")
        var easy: DifficultyStatsItem = DifficultyStatsItem()

    ) : Serializable


    /**
     * Counts, percentage and time are nullable, so an absent value stays null rather than becoming
     * zero.
     */
    data class DifficultyStatsItem(

        @SerializedName("totalQuestions")
        var totalQuestions: Int? = null,

        @SerializedName("correctAnswers")
        var correctAnswers: Int? = null,

        @SerializedName("totalAttempted")
        var totalAttempted: Int? = null,

        @SerializedName("correctPercentage")
        var correctPercentage: Double? = null,

        @SerializedName("timeSpentSeconds")
        var timeSpentSeconds: Double? = null

    ) : Serializable


    /**
     * Unlike the fixed-field top-level stats, difficultyStats is a map keyed by the raw JSON key,
     * so every difficulty name is kept.
     */
    data class TopicAnalysis(

        @SerializedName("topicId")
        var topicId: String? = null,

        @SerializedName("topicName")
        var topicName: String? = null,

        @SerializedName("totalQuestions")
        var totalQuestions: Int? = null,

        @SerializedName("correctAnswers")
        var correctAnswers: Int? = null,

        @SerializedName("totalAttempted")
        var totalAttempted: Int? = null,

        @SerializedName("correctPercentage")
        var correctPercentage: Double? = null,

        @SerializedName("difficultyStats")
        var difficultyStats: Map<String, DifficultyStatsItem> = emptyMap()

    ) : Serializable


    /**
     * Success is a nullable Boolean, so a missing flag reads as null rather than false.
     */
    data class Meta(
        @SerializedName("code")
        var code: String? = null,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("displayMessage")
        var displayMessage: String? = null,

        @SerializedName("success")
        var success: Boolean? = null
    ) : Serializable

}
