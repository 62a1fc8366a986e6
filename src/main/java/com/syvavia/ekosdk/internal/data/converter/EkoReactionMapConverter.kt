/*
 * Lets Room store an AmityReactionMap as JSON text produced by EkoGson, and parse it back through
 * a TypeToken.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.reflect.TypeToken

class EkoReactionMapConverter {
    @TypeConverter
    fun stringToStringIntMap(json: String): AmityReactionMap {
        // The anonymous TypeToken subclass keeps the full generic type of AmityReactionMap at
        // runtime, so Gson reads the JSON against that type rather than a bare class.
        val objectType = object : TypeToken<AmityReactionMap?>() {}.type
        return EkoGson.get().fromJson<AmityReactionMap>(json, objectType)
    }

    @TypeConverter
    fun stringIntMapToString(map: AmityReactionMap): String {
        return EkoGson.get().toJson(map)
    }
}
