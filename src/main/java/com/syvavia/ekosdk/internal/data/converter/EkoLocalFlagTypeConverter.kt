/*
 * Lets Room persist an EkoLocalFlag as JSON text through the shared EkoGson instance. Null is
 * checked before Gson is called in each direction, so a missing flag round-trips as null rather
 * than as a JSON literal.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.EkoLocalFlag

class EkoLocalFlagTypeConverter {
    @TypeConverter
    fun stringToEkoLocalFlag(json: String?): EkoLocalFlag? {
        return if (json != null) {
            EkoGson.get().fromJson(json, EkoLocalFlag::class.java)
        } else null
    }

    @TypeConverter
    fun ekoLocalFlagToString(flag: EkoLocalFlag?): String? {
        return if (flag != null) {
            EkoGson.get().toJson(flag)
        } else null
    }
}
