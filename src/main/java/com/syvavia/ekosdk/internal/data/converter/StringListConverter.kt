/*
 * Lets Room store a list of strings as one JSON array string using EkoGson.
 * AmityChannelTypesConverter also calls it directly to convert channel Type lists.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    @TypeConverter
    fun stringToStringList(json: String?): List<String> {
        // The TypeToken gives Gson the List<String> element type, so an input such as ["a","b"]
        // becomes a two-element string list.
        val objectType = object : TypeToken<List<String>>() {}.type
        return EkoGson.get().fromJson<List<String>>(json, objectType)
    }

    @TypeConverter
    fun stringListToString(stringList: List<String?>?): String {
        return EkoGson.get().toJson(stringList)
    }
}
