/*
 * Gson adapter that reads and writes Uri values as JSON strings; EkoGson registers it.
 */
package com.elvivik.socialcloud.sdk.socket.util

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UriTypeConverter : JsonDeserializer<Uri>, JsonSerializer<Uri> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Uri {
        // A number or boolean primitive is parsed from its string form. Any object or array
        // element yields Uri.EMPTY.
        return json?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.asString?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    override fun serialize(
        src: Uri?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null Uri is written as JSON null.
        return if (src != null) {
            JsonPrimitive(src.toString())
        } else {
            JsonNull.INSTANCE
        }
    }
}
