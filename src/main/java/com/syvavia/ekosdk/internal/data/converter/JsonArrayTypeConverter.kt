/*
 * Lets Room store a Gson JsonArray as text. Reading a null or empty column yields a new empty
 * JsonArray instead of null, while writing a null array stores null, so a stored null comes back
 * as an empty array.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.common.base.Strings
import com.google.gson.JsonArray

class JsonArrayTypeConverter {
    @TypeConverter
    fun stringToJsonObject(json: String?): JsonArray {
        return if (Strings.isNullOrEmpty(json)) JsonArray() else EkoGson.get()
            .fromJson(json, JsonArray::class.java)
    }

    @TypeConverter
    fun jsonObjectToString(jsonArray: JsonArray?): String? {
        return if (jsonArray == null) null else EkoGson.get().toJson(jsonArray)
    }
}
