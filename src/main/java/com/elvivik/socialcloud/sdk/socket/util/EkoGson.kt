/*
 * Holds one Gson instance set up with DateTime and Uri adapters, and offers a shallow merge. merge
 * turns both objects into JSON trees and copies each top-level patch field over the source. It
 * then decodes the result, and on any exception it logs the error and returns the source
 * unchanged.
 */
package com.elvivik.socialcloud.sdk.socket.util

import android.net.Uri
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.joda.time.DateTime

object EkoGson {

    private val GSON =
        GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
            .registerTypeAdapter(Uri::class.java, UriTypeConverter()).create()

    @JvmStatic
    fun get(): Gson = GSON

    fun <T> merge(source: T, patch: T, classOfT: Class<T>): T {
        var result = source

        try {
            val sourceJson: JsonObject = toJsonObject(source)
            val patchJson = toJsonObject(patch)

            AmityLog.d(
                "merge: %s sourceJson: %s",
                sourceJson.javaClass.name, sourceJson
            )
            AmityLog.d(
                "merge: %s patchJson: %s",
                patchJson.javaClass.name, patchJson
            )

            // This only replaces top-level fields: a patch of {"a":{"x":1}} overwrites the whole
            // source "a" object. Null patch fields are left out of the default Gson tree, so they
            // keep the source value.
            for ((key, value) in patchJson.entrySet()) {
                sourceJson.add(key, value)
            }
            AmityLog.d(
                "merge: %s resultJson: %s",
                sourceJson.javaClass.name, sourceJson
            )
            result = GSON.fromJson(sourceJson, classOfT)
        } catch (e: Exception) {
            AmityLog.e(e)
        }

        return result
    }

    private fun <T> toJsonObject(obj: T): JsonObject {
        val element: JsonElement = GSON.toJsonTree(obj)
        // Any other tree, such as a null or primitive value, becomes an empty object, so merge
        // adds nothing from it.
        return if (element is JsonObject) {
            element
        } else {
            JsonObject()
        }
    }
}
