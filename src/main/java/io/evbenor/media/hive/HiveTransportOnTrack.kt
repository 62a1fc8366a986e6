package io.evbenor.media.hive

import io.evbenor.webrtc.TrackEvent

/**
 * Callback for track events.
 */
private fun HiveTransport.onTrackHandler(): suspend (TrackEvent) -> Unit =
  { _onTrack(it) }
