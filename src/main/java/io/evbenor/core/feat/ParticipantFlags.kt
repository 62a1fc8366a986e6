/*
 * Three participant flags that can also be read as a map keyed by the property names.
 */
package io.evbenor.core.feat

/**
 * What kind of participant this is beyond its preset: a hidden one, a recorder, or one hidden in
 * a webinar.
 */
data class ParticipantFlags(
    val hiddenParticipant: Boolean,
    val recorder: Boolean,
    val webinarHiddenParticipant: Boolean,
) {
    /**
     * The map keys match the property names exactly, and all three are always present.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "hiddenParticipant" to hiddenParticipant,
        "recorder" to recorder,
        "webinarHiddenParticipant" to webinarHiddenParticipant,
    )
}
