/*
 * parse walks the lines in order, writing into the session map until the first m= line and into a
 * fresh media map from each m= line on, with parseReg placing each rule's captures. The map tree
 * is turned into a JsonElement by toJson and decoded with a lenient Json instance into SdpObject,
 * with the media maps under "media". parseParams handles fmtp config strings on its own, and write
 * leaves serialization to SdpObject.write.
 */
package io.evbenor.media.utils.sdp

import io.evbenor.media.SdpObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import unnamed.SdpGrammar

/**
 * Reads SDP text into an SdpObject and writes it back (after sdp-transform). Each line is matched
 * against the grammar rules of its type; the captures become JSON fields, which are then decoded
 * into the SdpObject and MediaObject classes.
 */
object SDPUtils {
    /**
     * Unknown keys from grammar captures are dropped, and coerceInputValues turns nulls for
     * non-null fields and unknown enum values into the properties' defaults.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    /**
     * A line counts only if it starts with a lowercase letter and "="; blank or malformed lines
     * are skipped.
     */
    private val validLine = Regex("^([a-z])=(.*)")

    fun parse(sdp: String): SdpObject {
        val session = mutableMapOf<String, Any?>()
        val media = mutableListOf<MutableMap<String, Any?>>()
        var location = session

        // Accepts CRLF, lone CR and lone LF line ends.
        sdp.split(Regex("(\\r\\n|\\r|\\n)")).filter { validLine.matches(it) }.forEach { line ->
            val type = line[0].toString()
            val content = line.substring(2)
            if (type == "m") {
                // Each media map starts with empty rtp and fmtp lists so they decode even without
                // a=rtpmap or a=fmtp lines; the m line itself is then parsed into this new map.
                location = mutableMapOf("rtp" to mutableListOf<Any?>(), "fmtp" to mutableListOf<Any?>())
                media.add(location)
            }
            // Line types without grammar rules are dropped.
            val rules = SdpGrammar.grammar.data[type] ?: return@forEach
            var matched = false
            // Rules are tried in order and only the first match is used.
            for (rule in rules) {
                val match = Regex(rule.reg).find(content) ?: continue
                parseReg(rule, location, match)
                matched = true
                break
            }
            // Unmatched a= lines are kept as {"value": content} under "invalid"; unmatched lines
            // of other types are dropped.
            if (!matched && type == "a") {
                @Suppress("UNCHECKED_CAST")
                (location.getOrPut("invalid") { mutableListOf<Any?>() } as MutableList<Any?>).add(mapOf("value" to content))
            }
        }
        session["media"] = media
        return json.decodeFromJsonElement(SdpObject.serializer(), toJson(session))
    }

    private fun parseReg(rule: SDPObject, location: MutableMap<String, Any?>, match: MatchResult) {
        // A push rule appends a new map to the named list, a named rule with several fields gets
        // its own nested map, and otherwise the fields go straight into location.
        val target: MutableMap<String, Any?> = when {
            rule.push != null -> mutableMapOf<String, Any?>().also {
                @Suppress("UNCHECKED_CAST")
                (location.getOrPut(rule.push) { mutableListOf<Any?>() } as MutableList<Any?>).add(it)
            }
            rule.name != null && rule.fields.size > 1 -> mutableMapOf<String, Any?>().also { location[rule.name] = it }
            else -> location
        }
        rule.fields.forEachIndexed { i, field ->
            val raw = match.groups[i + 1]?.value ?: return@forEachIndexed
            // "int" goes through Double and truncates, so "10.5" becomes 10; unparsable numbers
            // become null; "bool" is true whenever the group matched.
            target[field.name] = when (field.type) {
                "int" -> raw.toDoubleOrNull()?.toInt()
                "long" -> raw.toBigIntegerOrNull()?.toLong()
                "bool" -> true
                else -> raw
            }
        }
    }

    /**
     * Maps and lists convert recursively; any other value that is neither a number nor a boolean
     * becomes its toString text.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJson(v) })
        is List<*> -> JsonArray(value.map { toJson(it) })
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }

    /**
     * Splits an fmtp config such as "minptime=10;useinbandfec=1" into its parameters. Numeric
     * values become numbers, others stay strings; a key without "=" maps to an empty string.
     */
    fun parseParams(str: String): Map<String, JsonPrimitive?> {
        val params = linkedMapOf<String, JsonPrimitive?>()
        str.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { part ->
            val idx = part.indexOf('=')
            val key = if (idx < 0) part else part.substring(0, idx)
            val value = if (idx < 0) "" else part.substring(idx + 1)
            // All-digit values become numbers, so "minptime=10" gives 10, and a value beyond the
            // Long range keeps only its low 64 bits; a six-digit profile-level-id such as "640032"
            // stays a string rather than becoming the number 640032.
            params[key] = if (value.isNotEmpty() && value.all { it.isDigit() } && !(value.length == 6 && key == "profile-level-id"))
                JsonPrimitive(value.toBigInteger().toLong()) else JsonPrimitive(value)
        }
        return params
    }

    /**
     * Serialization is left entirely to SdpObject.write.
     */
    fun write(sdpObject: SdpObject): String = sdpObject.write()
}
