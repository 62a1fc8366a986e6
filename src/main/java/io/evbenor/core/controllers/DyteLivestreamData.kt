/*
 * Holds a livestream snapshot and converts it to and from a string-keyed map, where toMap writes
 * the keys that fromMap reads.
 */
package io.evbenor.core.controllers

data class DyteLivestreamData(
    val liveStreamUrl: String?,
    val roomName: String,
    val state: LiveStreamState,
    val viewerCount: Int,
) {
    fun toMap(): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            this["livestreamUrl"] = liveStreamUrl
            this["roomName"] = roomName
            this["viewerCount"] = viewerCount
            // Only the "state" entry of the state's own map is kept, so this key holds a single
            // value rather than a nested map.
            this["state"] = state.toMap()["state"]
        }
    }

    companion object {
        fun fromMap(map: Map<String, Any>): DyteLivestreamData {
            // Casts fail if a key is missing or mistyped; livestreamUrl may be null, matching
            // the nullable field.
            val livestreamUrl = map["livestreamUrl"] as String?
            val roomName = map["roomName"] as String
            // This is a hard cast, so a viewer count boxed as Long or Double throws here.
            val viewerCount = map["viewerCount"] as Int
            val state = map["state"] as String
            return DyteLivestreamData(livestreamUrl, roomName, LiveStreamState.fromMap(state), viewerCount)
        }
    }
}
