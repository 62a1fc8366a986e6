/*
 * Defines a sealed family of timestamped call-event records, where each subclass fixes one Event
 * constant and carries an EventData payload. Because the base class is sealed and @Serializable,
 * kotlinx.serialization knows every subclass and can encode them polymorphically. By default each
 * subclass is tagged with its fully qualified class name, so renaming or moving a subclass changes
 * the tag that stored data depends on. Some subclasses narrow metaData to a specific EventData
 * subtype. A few pin particular serializers for event or timestamp.
 */
package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlinx.datetime.serializers.InstantIso8601Serializer

@Serializable
sealed class EventEntry {

    /**
     * Each subclass supplies this from a constant initializer in its body, so the constructor
     * cannot set it; the class chosen decides the event.
     */
    abstract val event: Event
    /**
     * This is the only mutable member, because every subclass overrides it as a var. Code holding
     * an entry can restamp it after construction without copying the object.
     */
    abstract var timestamp: Instant
    /**
     * Typed as the EventData base here. Kotlin allows a val override to narrow it, which five
     * subclasses do so their consumers get the specific payload type without a cast.
     */
    abstract val metaData: EventData

    /**
     * An event entry representing the fact that the audio is turned OFF.
     */
    @Serializable
    class AudioOffEntry(
        override var timestamp: Instant, override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.AUDIO_OFF
    }

    /**
     * An event entry representing the fact that the audio is turned ON.
     */
    @Serializable
    class AudioOnEntry(
        override var timestamp: Instant, override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.AUDIO_ON
    }

    @Serializable
    class AudioPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        /**
         * The type is left to inference. It resolves to Event, so the override still matches the
         * abstract declaration.
         */
        override val event = Event.AUDIO_PLAY_FAILED
    }

    @Serializable
    class AudioTrackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        /**
         * A track failure is recorded under AUDIO_TRACK_MUTED rather than a separate failure
         * event.
         */
        override val event = Event.AUDIO_TRACK_MUTED
    }

    /**
     * Building this entry requires CallJoinData, so the compiler rejects a generic EventData
     * payload.
     */
    @Serializable
    class CallJoinBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventData.CallJoinData,
    ) : EventEntry() {
        /**
         * Only this entry, DisconnectEntry and the two pre-call test entries route event through
         * EventSerializer. The rest use Event's default serializer, so a change to EventSerializer
         * affects only these four.
         */
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.CALL_JOIN_BEGIN
    }

    @Serializable
    class DisconnectEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.DISCONNECT
    }

    @Serializable
    class MediaPermissionEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.MEDIA_PERMISSION
    }

    @Serializable
    class NetworkQualityTestBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.NET_QUALITY_TEST_BEGIN
    }

    /**
     * The end of a quality test carries NetworkQualityTestData, while the matching begin entry
     * accepts any EventData.
     */
    @Serializable
    class NetworkQualityTestEndEntry(
        override var timestamp: Instant,
        override val metaData: EventData.NetworkQualityTestData,
    ) : EventEntry() {
        override val event: Event = Event.NET_QUALITY_TEST_END
    }


    /**
     * The payload is narrowed to PingStatsData.
     */
    @Serializable
    class PingStatsEntry(
        override var timestamp: Instant,
        override val metaData: EventData.PingStatsData,
    ) : EventEntry() {
        override val event: Event = Event.PING_STAT
    }
    /**
     * The payload is narrowed to ParticipantRoleData.
     */
    @Serializable
    class ParticipantRoleToggleEntry(
        override var timestamp: Instant,
        override val metaData: EventData.ParticipantRoleData,
        ) : EventEntry() {
        override val event: Event = Event.PARTICIPANT_ROLE
    }

    @Serializable
    class PreCallTestBeginEntry(
        @Serializable(InstantIso8601Serializer::class)
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.PRECALL_TEST_BEGIN
    }

    /**
     * This is the only pre-call entry with a typed payload, PreCallTestData. The begin entry
     * accepts any EventData.
     */
    @Serializable
    class PreCallTestCompleteEntry(
        @Serializable(InstantIso8601Serializer::class)
        override var timestamp: Instant,
        override val metaData: EventData.PreCallTestData
    ) : EventEntry() {
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.PRECALL_TEST_COMPLETE
    }

    @Serializable
    class ReconnectAttemptEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.RECONNECT_ATTEMPT
    }

    @Serializable
    class ScreenShareRequestedEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.SCREENSHARE_START_REQUESTED
    }

    @Serializable
    class ScreenShareStartedEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event = Event.SCREENSHARE_STARTED
    }

    @Serializable
    class ScreenShareStoppedEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event = Event.SCREENSHARE_STOPPED
    }

    /**
     * Same shape as the other generic entries, just written on one line.
     */
    @Serializable
    class TransportConnectedEntry(override var timestamp: Instant, override val metaData: EventData): EventEntry(){
        override val event = Event.TRANSPORT_CONNECTED
    }

    @Serializable
    class VideoOffEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ): EventEntry(){
        override val event = Event.VIDEO_OFF
    }

    @Serializable
    class VideoOnEntry(override var timestamp: Instant, override val metaData: EventData) :
        EventEntry() {
        override val event: Event = Event.VIDEO_ON
    }

    @Serializable
    class VideoPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        override val event: Event = Event.VIDEO_PLAY_FAILED
    }

    @Serializable
    class VideoTrackFailureEntry(
        @Serializable(with = InstantIso8601Serializer::class) override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        /**
         * A video track failure is recorded under VIDEO_TRACK_MUTED.
         */
        override val event: Event = Event.VIDEO_TRACK_MUTED
    }

    @Serializable
    class WebSocketConnectedEntry(
        @Serializable(with = InstantIso8601Serializer::class) override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.WEBSOCKET_CONNECTED
    }

    /**
     * The active (dominant) speaker changed; the data names the speaking peer.
     */
    @Serializable
    class DominantSpeakerEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        /**
         * The payload stays the generic EventData type, so any speaker details must be read from
         * it by inspecting its runtime type.
         */
        override val event: Event = Event.DOMINANT_SPEAKER
    }

    /**
     * The legacy media path was switched on or off.
     */
    @Serializable
    class LegacySwitchEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        /**
         * Both switching on and switching off share this one event, so the direction is not
         * carried by the event itself.
         */
        override val event: Event = Event.LEGACY_SWITCH
    }
}
