/*
 * Turns poll answers into the JSON array sent when a poll is created, with one object per answer
 * in list order.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class PollRepositoryHelper {

    /**
     * Each answer goes as {"dataType": "text", "data": "..."}.
     */
    fun convertAnswersToJsonArray(answers: List<AmityPollAnswer.Data>): JsonArray {
        return JsonArray().apply {
            answers.forEach { answer ->
                add(JsonObject().apply {
                    addProperty("dataType", answer.apiKey)
                    // Only text answers get a data property; any other answer type is sent with
                    // its dataType alone.
                    when (answer) {
                        is AmityPollAnswer.Data.TEXT -> addProperty("data", answer.data)
                        else -> Unit
                    }
                })
            }
        }
    }
}
