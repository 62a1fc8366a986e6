/*
 * Audio device with an id and a route type, converted to and from nested maps where "type" holds
 * the AudioDeviceType map.
 */
package io.evbenor.core.models

data class DyteAudioDevice(
    val id: String,
    val type: AudioDeviceType
) {
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = this.id
        map["type"] = this.type.toMap()
        return map
    }

    companion object {
        fun fromMap(map: Map<String, Any?>): DyteAudioDevice {
            // A missing or non-string id makes the cast throw.
            return DyteAudioDevice(
                id = map["id"] as String,
                type = AudioDeviceType.fromMap(map["type"] as Map<String, Any>)
            )
        }
    }
}
