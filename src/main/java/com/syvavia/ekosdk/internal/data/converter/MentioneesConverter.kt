/*
 * Lets Room store a list of EkoMentioneesDto as a JSON array and rebuild it with EkoGson.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.google.gson.reflect.TypeToken

class MentioneesConverter {
    @TypeConverter
    fun jsonToMentionees(json: String): List<EkoMentioneesDto> {
        // The TypeToken keeps the element type EkoMentioneesDto at runtime. Without it, Gson would
        // build its default object types for the elements instead of EkoMentioneesDto instances.
        val objectType = object : TypeToken<List<EkoMentioneesDto?>?>() {}.type
        return EkoGson.get().fromJson<List<EkoMentioneesDto>>(json, objectType)
    }

    @TypeConverter
    fun mentioneesToJson(list: List<EkoMentioneesDto>): String {
        return EkoGson.get().toJson(list)
    }
}
