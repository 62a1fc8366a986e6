/*
 * Lets Room keep AmityRoles as JSON text using the shared EkoGson instance. A null roles value is
 * stored as a null column, and a null column reads back as null without reaching Gson.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

class EkoRolesTypeConverter {
    @TypeConverter
    fun stringToEkoRoles(json: String?): AmityRoles? {
        return if (json != null) {
            EkoGson.get().fromJson(json, AmityRoles::class.java)
        } else null
    }

    @TypeConverter
    fun ekoRolesToString(roles: AmityRoles?): String? {
        return if (roles != null) EkoGson.get()
            .toJson(roles) else null
    }
}
