/*
 * Converts loosely typed Kotlin values to kotlinx.serialization JSON trees and back, and converts
 * JSON trees to and from UTF-8 byte strings. serializeAny dispatches on the runtime type and
 * recurses through the collection extensions, which call it again for every element. deserialize
 * recurses the other way through toKotlinList and toKotlinMap, with primitiveValue choosing a
 * Kotlin type for each leaf.
 */
package io.evbenor.core.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

@Suppress("unused","MemberVisibilityCanBePrivate")
object JsonUtils {

    /**
     * Serializes the tree to JSON text using this Json instance's settings, then encodes that text
     * as UTF-8 bytes; decodeFromByteString reverses both steps.
     */
    fun Json.encodeToByteString(jsonElement: JsonElement): ByteString {
        return this.encodeToString(JsonElement.serializer(),jsonElement).encodeUtf8()
    }

    fun Json.decodeFromByteString(byteString: ByteString): JsonElement {
        return parseToJsonElement(byteString.utf8())
    }

    /**
     * The checks run in a fixed order and the first that parses wins. A quoted value returns its
     * text unchanged, so "7" stays a String. An unquoted true matches booleanOrNull, an unquoted 7
     * becomes Int 7, and an unquoted 2.5 fails the int check and becomes Double 2.5.
     */
    val JsonPrimitive.primitiveValue: Any? get() {
        if (this.isString)
            return this.content
        else {
            this.booleanOrNull?.let {
                return it
            }
            this.intOrNull?.let {
                return it
            }
            this.doubleOrNull?.let {
                return it
            }
            this.floatOrNull?.let {
                return it
            }
            this.longOrNull?.let {
                return it
            }
            return try {
                this.int.toUInt()
            }
            catch (e:NumberFormatException){
                null
            }
        }
    }

    /**
     * Elements that serializeAny cannot convert are left out, so the array can be shorter than the
     * list; Kotlin null elements become JsonNull and are kept.
     */
    fun List<*>.toJsonArray():JsonArray{
        return buildJsonArray {
            this@toJsonArray.forEach {
                serializeAny(it)?.let { jsonElement ->
                    add(jsonElement)
                }
            }
        }
    }
    fun Array<*>.toJsonArray():JsonArray{
        return buildJsonArray {
            this@toJsonArray.forEach {
                serializeAny(it)?.let { jsonElement ->
                    add(jsonElement)
                }
            }
        }
    }

    /**
     * Entries are skipped when the key is not a String or when serializeAny cannot convert the
     * value; a null value is stored as JsonNull.
     */
    fun Map<*,*>.toJsonObject(): JsonObject{
        return buildJsonObject {
            this@toJsonObject.forEach { entry ->
                if (entry.key is String){
                    serializeAny(entry.value)?.let {
                        put(entry.key as String, it)
                    }
                }
            }
        }
    }

    fun String.toJsonPrimitive() = JsonPrimitive(this)
    fun Number.toJsonPrimitive() = JsonPrimitive(this)
    /**
     * A Char becomes a one-character JSON string, because JSON has no character type.
     */
    fun Char.toJsonPrimitive() = JsonPrimitive(this.toString())
    fun Boolean.toJsonPrimitive() = JsonPrimitive(this)

    /**
     * Returns null for any type outside the listed cases, and also when a nested conversion
     * throws; a caller recursing from a collection then drops that element.
     */
    fun serializeAny(data:Any?): JsonElement? {
        return try {
            when(data){
                null -> JsonNull
                is Map<*,*> -> data.toJsonObject()
                is List<*> -> data.toJsonArray()
                is Array<*> -> data.toJsonArray()
                is Boolean -> data.toJsonPrimitive()
                is String -> data.toJsonPrimitive()
                is Char -> data.toJsonPrimitive()
                is Number -> data.toJsonPrimitive()
                else -> null
            }
        }
        catch (e:Exception){
            null
        }
    }



    fun deserialize(jsonElement: JsonElement): Any? {
        return when(jsonElement){
            // JsonNull is itself a JsonPrimitive, so it has to be matched first
            is JsonNull -> null
            is JsonPrimitive -> jsonElement.primitiveValue
            is JsonArray -> jsonElement.toKotlinList()
            is JsonObject -> jsonElement.toKotlinMap()
        }
    }

    /**
     * Keeps every key and converts each value through deserialize, so nested objects become nested
     * maps.
     */
    fun JsonObject.toKotlinMap() = this.mapValues {
        deserialize(it.value)
    }

    fun JsonArray.toKotlinList() = this.map { deserialize(it) }

}
