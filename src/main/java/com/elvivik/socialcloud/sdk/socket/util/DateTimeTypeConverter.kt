/*
 * Gson's hooks delegate to the two Room converters, so JSON and the database share one parsing and
 * printing rule.
 */
package com.elvivik.socialcloud.sdk.socket.util

import androidx.room.TypeConverter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

/**
 * Reads and writes times as ISO-8601 text, in JSON and in Room columns. Text that is not a time
 * reads as null.
 */
class DateTimeTypeConverter : JsonDeserializer<DateTime?>, JsonSerializer<DateTime?> {

    @TypeConverter
    fun stringToDateTime(value: String?): DateTime? {
        // Null and empty text return null without parsing.
        if (value.isNullOrEmpty()) return null
        return try {
            DateTime.parse(value, FORMATTER)
        } catch (e: IllegalArgumentException) {
            // Joda throws IllegalArgumentException on malformed text. Catching it here makes bad
            // data read as null instead of failing the load.
            null
        }
    }

    @TypeConverter
    fun dateTimeToString(dateTime: DateTime?): String? = dateTime?.let { FORMATTER.print(it) }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DateTime? {
        // Objects, arrays and JSON null give null, since only primitives are read as text.
        return json?.takeIf { it.isJsonPrimitive }?.asString?.let { stringToDateTime(it) }
    }

    override fun serialize(src: DateTime?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return dateTimeToString(src)?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
    }

    companion object {
        /**
         * withOffsetParsed keeps the offset written in the text instead of moving the time to the
         * default zone. Printing uses the full form with milliseconds and offset.
         */
        private val FORMATTER = ISODateTimeFormat.dateTime().withOffsetParsed()
    }
}
