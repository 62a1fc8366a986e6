/*
 * Lets Room keep an EkoFlag in one text column as its Gson JSON form. Both directions pass null
 * straight through, so a null column reads back as a null flag and a null flag is stored as null.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.EkoFlag

class EkoFlagTypeConverter {
    @TypeConverter
    fun stringToEkoFlag(json: String?): EkoFlag? {
        return if (json != null) {
            EkoGson.get().fromJson(json, EkoFlag::class.java)
        } else null
    }

    @TypeConverter
    fun ekoFlagToString(flag: EkoFlag?): String? {
        return if (flag != null) {
            EkoGson.get().toJson(flag)
        } else null
    }
}
