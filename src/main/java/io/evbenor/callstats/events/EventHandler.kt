package io.evbenor.callstats.events

import io.evbenor.callstats.datasinks.DataSink
import io.evbenor.callstats.observers.CallStatsObserver
import io.evbenor.callstats.utils.DependencyProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant

/**
 * Handles call-related events within the CallStats SDK, ensuring that event data is appropriately collected, processed,
 * and communicated to an observer for tracking and analytics.
 *
 * This class is responsible for handling various call events and performing actions based on the event type. It collects
 * and stores event data, and sends aggregated event information as needed to a data sink. Additionally, it informs
 * an observer about specific events based on the event entry.
 *
 * @property dataSink The data sink where event chunks are sent after they are processed.
 * @property observer The observer that receives callbacks about specific call events.
 */
class EventHandler(private val dataSink: DataSink, private val observer: CallStatsObserver, provider: DependencyProvider) {
    private val eventStore = EventStore()
    private val logger = provider.logger

    /**
     * Called when an event occurs, and handles the event entry by processing and storing it.
     *
     * This method records the event timestamp, adds the event entry to the store, and triggers the corresponding
     * observer callback. If the event is categorized as a major event, it will send the event chunk to the data sink.
     *
     * @param entry The event entry that represents the details of the occurred event.
     * @param timestamp The timestamp representing when the event occurred.
     */
    fun callEvent(
        entry: EventEntry,
        timestamp: Instant
    ) {
        // The timestamp is set before the entry is stored. The store keeps a reference to this
        // same object, so setting it later would still change the stored entry, but it must be set
        // before any flush hands the chunk to the sink.
        entry.timestamp = timestamp
        eventStore.add(entry)
        triggerCallback(entry)
        logger.log("Received event entry: ${entry.event} with metadata: ${entry.metaData}")
        // An event missing from eventCategoryMap is still stored and reported to the observer, but
        // it never triggers a flush. Its entry waits in the current chunk until the next major
        // event.
        eventCategoryMap[entry.event]?.let {
            if (it == EventCategory.MAJOR_EVENT) {
                // The flush runs on the caller's thread before the launch, so the coroutine works
                // on a chunk already detached from the store, and later entries go into a new
                // chunk.
                val chunk = eventStore.flush()
                // Sending is fire-and-forget on GlobalScope. callEvent returns without waiting,
                // and sends from successive major events may finish in any order.
                GlobalScope.launch {
                    try {
                        dataSink.sendChunk(chunk)
                    } catch (e: Exception) {
                        logger.logError("Failed to send chunk, error -> ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Triggers the appropriate observer callback based on the type of event entry.
     *
     * This method calls the relevant method on the observer based on the event type (e.g., AudioOffEntry, VideoOnEntry).
     * Each event type is associated with specific data that is passed along with the event entry.
     *
     * @param eventEntry The event entry that triggers the callback.
     */
    private fun triggerCallback(eventEntry: EventEntry) {
        // The when covers every EventEntry subtype with no else branch, so adding a subtype
        // without a matching observer call here stops it compiling if EventEntry is sealed.
        when (eventEntry) {
            is EventEntry.AudioOffEntry -> observer.onAudioOffEntry(eventEntry.metaData)

            is EventEntry.AudioOnEntry -> observer.onAudioOnEntry(eventEntry.metaData)

            is EventEntry.AudioPlaybackFailureEntry -> observer.onAudioPlaybackFailureEntry(eventEntry.metaData)

            is EventEntry.AudioTrackFailureEntry -> observer.onAudioTrackFailureEntry(eventEntry.metaData)

            is EventEntry.CallJoinBeginEntry -> observer.onCallJoinBeginEntry(eventEntry.metaData)

            is EventEntry.DisconnectEntry -> observer.onDisconnectEntry(eventEntry.metaData)

            is EventEntry.DominantSpeakerEntry -> observer.onDominantSpeakerEntry(eventEntry.metaData)

            is EventEntry.LegacySwitchEntry -> observer.onLegacySwitchEntry(eventEntry.metaData)

            is EventEntry.MediaPermissionEntry -> observer.onMediaPermissionEntry(eventEntry.metaData)

            is EventEntry.NetworkQualityTestBeginEntry -> observer.onNetworkQualityTestBeginEntry(eventEntry.metaData)

            is EventEntry.NetworkQualityTestEndEntry -> observer.onNetworkQualityTestEndEntry(eventEntry.metaData)

            is EventEntry.ParticipantRoleToggleEntry -> observer.onParticipantRoleToggleEntry(eventEntry.metaData)

            is EventEntry.PingStatsEntry -> observer.onPingStatsEntry(eventEntry.metaData)

            is EventEntry.PreCallTestBeginEntry -> observer.onPreCallTestBeginEntry(eventEntry.metaData)

            is EventEntry.PreCallTestCompleteEntry -> observer.onPreCallTestCompleteEntry(eventEntry.metaData)

            is EventEntry.ReconnectAttemptEntry -> observer.onReconnectAttemptEntry(eventEntry.metaData)

            is EventEntry.ScreenShareRequestedEntry -> observer.onScreenShareRequestedEntry(eventEntry.metaData)

            is EventEntry.ScreenShareStartedEntry -> observer.onScreenShareStartedEntry(eventEntry.metaData)

            is EventEntry.ScreenShareStoppedEntry -> observer.onScreenShareStoppedEntry(eventEntry.metaData)

            is EventEntry.TransportConnectedEntry -> observer.onTransportConnectedEntry(eventEntry.metaData)

            is EventEntry.VideoOffEntry -> observer.onVideoOffEntry(eventEntry.metaData)

            is EventEntry.VideoOnEntry -> observer.onVideoOnEntry(eventEntry.metaData)

            is EventEntry.VideoPlaybackFailureEntry -> observer.onVideoPlaybackFailureEntry(eventEntry.metaData)

            is EventEntry.VideoTrackFailureEntry -> observer.onVideoTrackFailureEntry(eventEntry.metaData)

            is EventEntry.WebSocketConnectedEntry -> observer.onWebSocketConnectedEntry(eventEntry.metaData)
        }
    }
}
