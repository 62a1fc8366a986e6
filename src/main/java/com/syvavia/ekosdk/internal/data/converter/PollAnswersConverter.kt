/*
 * Lets Room store a list of AmityPollAnswer as JSON array text written by EkoGson and read back
 * through a generic TypeToken.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.reflect.TypeToken

class PollAnswersConverter {
    @TypeConverter
    fun jsonToAnswers(json: String): List<AmityPollAnswer> {
        // The anonymous TypeToken carries List<AmityPollAnswer> past type erasure, so each array
        // element is parsed as an AmityPollAnswer.
        val objectType = object : TypeToken<List<AmityPollAnswer?>?>() {}.type
        return EkoGson.get().fromJson<List<AmityPollAnswer>>(json, objectType)
    }

    @TypeConverter
    fun answersToJson(list: List<AmityPollAnswer>): String {
        return EkoGson.get().toJson(list)
    }
}
