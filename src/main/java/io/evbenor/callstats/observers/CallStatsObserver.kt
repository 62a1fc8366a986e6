/*
 * Declares the callback contract through which call-stats events are delivered. There is one
 * method per event kind, and most take an EventData; onInitialized gets a nullable IPDetails and
 * onError gets the exception. No method has a default body, so an implementer must override every
 * member, even the ones it ignores.
 */
package io.evbenor.callstats.observers

import io.evbenor.callstats.IPDetails
import io.evbenor.callstats.events.EventData

interface CallStatsObserver {
    fun onInitialized(ipDetails: IPDetails?)
    fun onError(ex: Exception)
    fun onVideoPlaybackFailureEntry(data: EventData)
    fun onAudioPlaybackFailureEntry(data: EventData)
    fun onVideoTrackFailureEntry(data: EventData)
    fun onAudioTrackFailureEntry(data: EventData)
    fun onTransportConnectedEntry(data: EventData)
    fun onWebSocketConnectedEntry(data: EventData)
    fun onReconnectAttemptEntry(data: EventData)
    fun onDisconnectEntry(data: EventData)
    fun onLegacySwitchEntry(data: EventData)
    fun onScreenShareStartedEntry(event: EventData)
    fun onScreenShareStoppedEntry(event: EventData)
    fun onScreenShareRequestedEntry(event: EventData)
    fun onParticipantRoleToggleEntry(event: EventData)
    fun onVideoOnEntry(event: EventData)
    fun onVideoOffEntry(event: EventData)
    fun onAudioOnEntry(event: EventData)
    fun onAudioOffEntry(event: EventData)
    /**
     * Unlike the EventData callbacks, these two pass a String key and an untyped value, so
     * implementers must cast data themselves.
     */
    fun onReceivingConsumerVideoStatus(param: String, data: Any)
    fun onReceivingConsumerAudioStatus(param: String, data: Any)
    fun onMediaPermissionEntry(sdkEvent: EventData)
    fun onDominantSpeakerEntry(sdkEvent: EventData)
    fun onPreCallTestBeginEntry(sdkEvent: EventData)
    fun onPreCallTestCompleteEntry(sdkEvent: EventData)
    fun onNetworkQualityTestBeginEntry(sdkEvent: EventData)
    fun onNetworkQualityTestEndEntry(sdkEvent: EventData)
    fun onCallJoinBeginEntry(sdkEvent: EventData)
    fun onPingStatsEntry(sdkEvent: EventData)
}
