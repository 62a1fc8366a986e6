/*
 * Lets Room store a list of channel Types as a JSON array of their apiKey strings through
 * StringListConverter. Reading maps each string back with Type.enumOf and gives an empty list when
 * the parsed list is null.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel.Type

class AmityChannelTypesConverter {
    @TypeConverter
    fun jsonToType(json: String): List<Type> =
        StringListConverter().stringToStringList(json)?.map { Type.enumOf(it) } ?: emptyList()

    @TypeConverter
    fun typeToJson(types: List<Type>): String =
        StringListConverter().stringListToString(types.map { it.apiKey })

}
