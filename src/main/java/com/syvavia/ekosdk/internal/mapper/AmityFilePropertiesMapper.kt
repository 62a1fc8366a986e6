/*
 * Builds upload FileProperties from a file entity by serializing it to JSON and reading name, size
 * and mimeType from its "attributes" object. Missing values become "" or 0, the full JSON tree is
 * passed along, and a null entity gives null.
 */
package com.syvavia.ekosdk.internal.mapper

import android.net.Uri

import co.elvivik.rxupload.FileProperties

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.EkoFileEntity
import com.google.gson.JsonParser

internal class AmityFilePropertiesMapper {
    fun map(data: EkoFileEntity?): FileProperties? {
        if (data == null) return null
        val jsonElement = JsonParser.parseString(
            EkoGson.get().toJson(data)
        )
        // A JSON null result is treated like missing attributes, so the defaults below apply.
        val json = if (jsonElement.isJsonNull) null else jsonElement
        val attributes = json?.asJsonObject?.getAsJsonObject("attributes")

        val name = attributes?.get("name")?.asString ?: ""
        val size = attributes?.get("size")?.asLong ?: 0L
        val mimeType = attributes?.get("mimeType")?.asString ?: ""

        return FileProperties(Uri.EMPTY, size, name, mimeType, 0, 0, 0, jsonElement)
    }
}
