/*
 * Turns each CallStats observer callback into a single SDK log line tagged "CallStats::" followed
 * by the callback's name. As a stateless object, one shared instance serves every caller. Errors
 * are logged at error level together with their exception, and everything else is logged at debug.
 * Only the two consumer status callbacks pass data on, as a one-entry map; all the others log the
 * tag alone.
 */
package io.evbenor.core.observability

import io.evbenor.callstats.IPDetails
import io.evbenor.callstats.events.EventData
import io.evbenor.callstats.observers.CallStatsObserver

/**
 * The call-stats observer the meeting hands to CallStats: each entry is written to the SDK log.
 */
internal object CallStatsLogger : CallStatsObserver {
    /**
     * The IP details are not written, so the log records only that CallStats started.
     */
    override fun onInitialized(ipDetails: IPDetails?) = DyteLogger.debug("CallStats::initialized")
    /**
     * The exception is handed to the logger along with the tag, so its details travel with the
     * error line.
     */
    override fun onError(ex: Exception) = DyteLogger.error("CallStats::error", ex)
    /**
     * The data is turned into text with toString: param "p" with data 3 logs the map {p=3}.
     */
    override fun onReceivingConsumerVideoStatus(param: String, data: Any) =
        DyteLogger.debug("CallStats::consumerVideoStatus", mapOf(param to data.toString()))
    override fun onReceivingConsumerAudioStatus(param: String, data: Any) =
        DyteLogger.debug("CallStats::consumerAudioStatus", mapOf(param to data.toString()))
    /**
     * From here on, each ...Entry callback logs only its own name at debug level. The EventData
     * argument is not written, so these lines show that an entry happened but not what it held.
     */
    override fun onVideoPlaybackFailureEntry(event: EventData) = DyteLogger.debug("CallStats::onVideoPlaybackFailureEntry")
    override fun onAudioPlaybackFailureEntry(event: EventData) = DyteLogger.debug("CallStats::onAudioPlaybackFailureEntry")
    override fun onVideoTrackFailureEntry(event: EventData) = DyteLogger.debug("CallStats::onVideoTrackFailureEntry")
    override fun onAudioTrackFailureEntry(event: EventData) = DyteLogger.debug("CallStats::onAudioTrackFailureEntry")
    override fun onTransportConnectedEntry(event: EventData) = DyteLogger.debug("CallStats::onTransportConnectedEntry")
    override fun onWebSocketConnectedEntry(event: EventData) = DyteLogger.debug("CallStats::onWebSocketConnectedEntry")
    override fun onReconnectAttemptEntry(event: EventData) = DyteLogger.debug("CallStats::onReconnectAttemptEntry")
    override fun onDisconnectEntry(event: EventData) = DyteLogger.debug("CallStats::onDisconnectEntry")
    override fun onLegacySwitchEntry(event: EventData) = DyteLogger.debug("CallStats::onLegacySwitchEntry")
    override fun onScreenShareStartedEntry(event: EventData) = DyteLogger.debug("CallStats::onScreenShareStartedEntry")
    override fun onScreenShareStoppedEntry(event: EventData) = DyteLogger.debug("CallStats::onScreenShareStoppedEntry")
    override fun onScreenShareRequestedEntry(event: EventData) = DyteLogger.debug("CallStats::onScreenShareRequestedEntry")
    override fun onParticipantRoleToggleEntry(event: EventData) = DyteLogger.debug("CallStats::onParticipantRoleToggleEntry")
    override fun onVideoOnEntry(event: EventData) = DyteLogger.debug("CallStats::onVideoOnEntry")
    override fun onVideoOffEntry(event: EventData) = DyteLogger.debug("CallStats::onVideoOffEntry")
    override fun onAudioOnEntry(event: EventData) = DyteLogger.debug("CallStats::onAudioOnEntry")
    override fun onAudioOffEntry(event: EventData) = DyteLogger.debug("CallStats::onAudioOffEntry")
    /**
     * Permission, dominant-speaker, test, join and ping entries follow the same pattern, so
     * logging a field from one of them means changing that callback's line.
     */
    override fun onMediaPermissionEntry(event: EventData) = DyteLogger.debug("CallStats::onMediaPermissionEntry")
    override fun onDominantSpeakerEntry(event: EventData) = DyteLogger.debug("CallStats::onDominantSpeakerEntry")
    override fun onPreCallTestBeginEntry(event: EventData) = DyteLogger.debug("CallStats::onPreCallTestBeginEntry")
    override fun onPreCallTestCompleteEntry(event: EventData) = DyteLogger.debug("CallStats::onPreCallTestCompleteEntry")
    override fun onNetworkQualityTestBeginEntry(event: EventData) = DyteLogger.debug("CallStats::onNetworkQualityTestBeginEntry")
    override fun onNetworkQualityTestEndEntry(event: EventData) = DyteLogger.debug("CallStats::onNetworkQualityTestEndEntry")
    override fun onCallJoinBeginEntry(event: EventData) = DyteLogger.debug("CallStats::onCallJoinBeginEntry")
    override fun onPingStatsEntry(event: EventData) = DyteLogger.debug("CallStats::onPingStatsEntry")
}
