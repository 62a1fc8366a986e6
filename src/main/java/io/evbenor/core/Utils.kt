/*
 * Builds two-letter initials from a display name, and reads the meetingId claim from the payload
 * of a dot-separated auth token.
 */
package io.evbenor.core

import io.ktor.util.decodeBase64String
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

internal object Utils {
    fun getInitialsFromName(name: String): String{
        val trimmedName = name.trim()

        if(trimmedName.isBlank()) return "NN"
        if(trimmedName.length < 2) return trimmedName.first().toString().uppercase()

        val split = trimmedName.split(" ")

        // Two or more words take the first letters of the first and last word, so "ada k lovelace"
        // gives "AL"; a single word such as "bob" gives "BO".
        return if (split.size >= 2) {
            ("" + split.first().first() + split.last().first()).uppercase()
        } else {
            split.first().substring(0, 2).uppercase()
        }
    }

    fun decodeAuthToken(authToken: String): String? {
        try {
            // The second segment is decoded from Base64 as JSON; a missing segment, bad encoding
            // or bad JSON is caught and yields null.
            val parts = authToken.split("\\.".toRegex()).toTypedArray()
            val payload = parts[1]

            val decodedString = payload.decodeBase64String()
            val json = Json.parseToJsonElement(decodedString).jsonObject
            val map = json.toMap()

            return if (map.containsKey("meetingId")) {
                // toString keeps the JSON string's quotes, which are then stripped.
                val meetingId = map["meetingId"].toString()
                meetingId.replace("\"", "")
            } else {
                null
            }
        } catch (e: Exception) {
            print("Error: " + e.message)
            return null
        }
    }

}
