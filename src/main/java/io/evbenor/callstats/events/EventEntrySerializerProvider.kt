/*
 * Builds by hand the polymorphic serializer for the sealed EventEntry hierarchy, pairing each
 * listed subclass with its own generated serializer. The object is itself a function returning
 * KSerializer<EventEntry>, and each invoke constructs a fresh SealedClassSerializer. The two
 * arrays are matched by position: the class in slot n is encoded and decoded with the serializer
 * in slot n. So a new subclass must be added to both arrays at the same index. A subclass left out
 * of them cannot be serialized through this serializer.
 */
package io.evbenor.callstats.events

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * SealedClassSerializer is marked as internal serialization API, so using it requires this opt-in;
 * placing it on the object keeps the opt-in limited to this one place.
 */
@OptIn(InternalSerializationApi::class)
internal object EventEntrySerializerProvider : () -> KSerializer<EventEntry> {
    /**
     * serialName names the sealed base type in the descriptor. The subclasses and
     * subclassSerializers arrays must have equal length and identical ordering, since a mismatch
     * would pair a class with the wrong serializer.
     */
    override fun invoke(): KSerializer<EventEntry> =
        SealedClassSerializer(
            serialName = "io.evbenor.callstats.events.EventEntry",
            EventEntry::class,
            subclasses =
            arrayOf(
                EventEntry.AudioOffEntry::class,
                EventEntry.AudioOnEntry::class,
                EventEntry.AudioPlaybackFailureEntry::class,
                EventEntry.AudioTrackFailureEntry::class,
                EventEntry.CallJoinBeginEntry::class,
                EventEntry.DisconnectEntry::class,
                EventEntry.DominantSpeakerEntry::class,
                EventEntry.LegacySwitchEntry::class,
                EventEntry.MediaPermissionEntry::class,
                EventEntry.NetworkQualityTestBeginEntry::class,
                EventEntry.NetworkQualityTestEndEntry::class,
                EventEntry.ParticipantRoleToggleEntry::class,
                EventEntry.PingStatsEntry::class,
                EventEntry.PreCallTestBeginEntry::class,
                EventEntry.PreCallTestCompleteEntry::class,
                EventEntry.ReconnectAttemptEntry::class,
                EventEntry.ScreenShareRequestedEntry::class,
                EventEntry.ScreenShareStartedEntry::class,
                EventEntry.ScreenShareStoppedEntry::class,
                EventEntry.TransportConnectedEntry::class,
                EventEntry.VideoOffEntry::class,
                EventEntry.VideoOnEntry::class,
                EventEntry.VideoPlaybackFailureEntry::class,
                EventEntry.VideoTrackFailureEntry::class,
                EventEntry.WebSocketConnectedEntry::class
            ),
            subclassSerializers =
            arrayOf(
                EventEntry.AudioOffEntry.serializer(),
                EventEntry.AudioOnEntry.serializer(),
                EventEntry.AudioPlaybackFailureEntry.serializer(),
                EventEntry.AudioTrackFailureEntry.serializer(),
                EventEntry.CallJoinBeginEntry.serializer(),
                EventEntry.DisconnectEntry.serializer(),
                EventEntry.DominantSpeakerEntry.serializer(),
                EventEntry.LegacySwitchEntry.serializer(),
                EventEntry.MediaPermissionEntry.serializer(),
                EventEntry.NetworkQualityTestBeginEntry.serializer(),
                EventEntry.NetworkQualityTestEndEntry.serializer(),
                EventEntry.ParticipantRoleToggleEntry.serializer(),
                EventEntry.PingStatsEntry.serializer(),
                EventEntry.PreCallTestBeginEntry.serializer(),
                EventEntry.PreCallTestCompleteEntry.serializer(),
                EventEntry.ReconnectAttemptEntry.serializer(),
                EventEntry.ScreenShareRequestedEntry.serializer(),
                EventEntry.ScreenShareStartedEntry.serializer(),
                EventEntry.ScreenShareStoppedEntry.serializer(),
                EventEntry.TransportConnectedEntry.serializer(),
                EventEntry.VideoOffEntry.serializer(),
                EventEntry.VideoOnEntry.serializer(),
                EventEntry.VideoPlaybackFailureEntry.serializer(),
                EventEntry.VideoTrackFailureEntry.serializer(),
                EventEntry.WebSocketConnectedEntry.serializer()
            )
        )
}
