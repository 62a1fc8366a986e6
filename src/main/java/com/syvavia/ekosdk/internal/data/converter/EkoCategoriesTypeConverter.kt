/*
 * Lets Room store an EkoCategoryIds value as Gson JSON text and parse it back with the shared
 * EkoGson instance. Unlike the flag converters, neither direction checks for null.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.EkoCategoryIds

class EkoCategoriesTypeConverter {
    @TypeConverter
    fun stringToEkoCategories(json: String?): EkoCategoryIds {
        return EkoGson.get().fromJson(json, EkoCategoryIds::class.java)
    }

    @TypeConverter
    fun ekoCategoriesToString(categories: EkoCategoryIds): String {
        return EkoGson.get().toJson(categories)
    }
}
