/*
 * Lets Room store AmityTags as Gson JSON text and parse it back into AmityTags. Both methods take
 * and return non-null types only.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

class EkoTagsTypeConverter {
    @TypeConverter
    fun stringToEkoTags(json: String): AmityTags {
        return EkoGson.get().fromJson(json, AmityTags::class.java)
    }

    @TypeConverter
    fun ekoTagsToString(tags: AmityTags): String {
        return EkoGson.get().toJson(tags)
    }
}
