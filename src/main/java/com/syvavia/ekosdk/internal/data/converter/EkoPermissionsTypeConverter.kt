/*
 * Lets Room save AmityPermissions as a JSON string and rebuild it with EkoGson. Each direction
 * returns null for null input without calling Gson, so a row with no permissions keeps a null
 * column and reads back as null.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

class EkoPermissionsTypeConverter {
    @TypeConverter
    fun stringToEkoPermissions(json: String?): AmityPermissions? {
        return if (json != null) EkoGson.get().fromJson(json, AmityPermissions::class.java) else null
    }

    @TypeConverter
    fun ekoPermissionsToString(permissions: AmityPermissions?): String? {
        return if (permissions != null) EkoGson.get().toJson(permissions) else null
    }
}
