/*
 * Lists every call event the stats code records. Each value is encoded by EventSerializer instead
 * of the default enum form, and eventCategoryMap gives each value a category.
 */
package io.evbenor.callstats.events

import kotlinx.serialization.Serializable

/**
 * The call events; each EventEntry subclass fixes one. Written lowercase on the wire.
 */
@Serializable(with = EventSerializer::class)
enum class Event {
    AUDIO_ON,
    AUDIO_OFF,
    AUDIO_PLAY_FAILED,
    AUDIO_TRACK_MUTED,
    VIDEO_ON,
    VIDEO_OFF,
    VIDEO_PLAY_FAILED,
    VIDEO_TRACK_MUTED,
    SCREENSHARE_START_REQUESTED,
    SCREENSHARE_STARTED,
    SCREENSHARE_STOPPED,
    CALL_JOIN_BEGIN,
    DISCONNECT,
    RECONNECT_ATTEMPT,
    WEBSOCKET_CONNECTED,
    TRANSPORT_CONNECTED,
    MEDIA_PERMISSION,
    PARTICIPANT_ROLE,
    PING_STAT,
    PRECALL_TEST_BEGIN,
    PRECALL_TEST_COMPLETE,
    NET_QUALITY_TEST_BEGIN,
    NET_QUALITY_TEST_END,
    DOMINANT_SPEAKER,
    LEGACY_SWITCH,
}
