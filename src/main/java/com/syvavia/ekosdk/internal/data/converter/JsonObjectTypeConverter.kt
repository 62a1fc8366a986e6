/*
 * Lets Room store a Gson JsonObject as text via EkoGson. A null or empty column reads as a fresh
 * empty JsonObject, but a null object is written as null, so null does not survive a round trip;
 * it becomes {}.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.common.base.Strings
import com.google.gson.JsonObject

class JsonObjectTypeConverter {
    @TypeConverter
    fun stringToJsonObject(json: String?): JsonObject {
        return if (Strings.isNullOrEmpty(json)) JsonObject() else EkoGson.get()
            .fromJson(json, JsonObject::class.java)
    }

    @TypeConverter
    fun jsonObjectToString(jsonObject: JsonObject?): String? {
        return if (jsonObject == null) null else EkoGson.get().toJson(jsonObject)
    }
}
