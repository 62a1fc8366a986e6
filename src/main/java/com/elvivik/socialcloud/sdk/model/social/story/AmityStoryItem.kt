/*
 * Converts story overlay items between typed objects and the server's JSON: from() reads one item,
 * and payload builds the JSON back. payload is recomputed on every access and is skipped by
 * Parcelize, so only constructor fields cross a Parcel.
 */
package com.elvivik.socialcloud.sdk.model.social.story

import android.os.Parcelable
import com.google.gson.JsonObject
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * An interactive item laid over a story; payload is the JSON the server keeps for it.
 */
sealed class AmityStoryItem : Parcelable {

    abstract val payload: JsonObject

    @Parcelize
    class HYPERLINK(val url: String, val customText: String? = null) : AmityStoryItem() {
        @IgnoredOnParcel
        override val payload: JsonObject
            get() = JsonObject().apply {
                addProperty("type", "hyperlink")
                add("data", JsonObject().apply {
                    addProperty("url", url)
                    // When customText is absent the key is left out, not written as a JSON null.
                    customText?.let { addProperty("customText", it) }
                })
            }
    }

    @Parcelize
    object UNKNOWN : AmityStoryItem() {
        /**
         * UNKNOWN keeps nothing of the item it stands for, and its payload is an empty object.
         */
        @IgnoredOnParcel
        override val payload: JsonObject
            get() = JsonObject()
    }

    companion object {
        /**
         * Reads one item of a story's "items" array; an item of another type gives UNKNOWN.
         */
        internal fun from(json: JsonObject): AmityStoryItem {
            // A "data" value that is missing or is not an object becomes null, which later sends a
            // hyperlink to UNKNOWN.
            val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            // Any type other than "hyperlink", or a hyperlink without a string url, gives UNKNOWN
            // instead of throwing. For example, {"type":"hyperlink","data":{"url":"u"}} gives
            // HYPERLINK("u", null).
            return when (json.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
                "hyperlink" -> data?.get("url")?.takeIf { it.isJsonPrimitive }?.asString?.let { url ->
                    HYPERLINK(url, data.get("customText")?.takeIf { it.isJsonPrimitive }?.asString)
                } ?: UNKNOWN
                else -> UNKNOWN
            }
        }
    }
}
