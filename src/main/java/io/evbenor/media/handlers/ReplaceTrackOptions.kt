/*
 * Bundles a local id with a media stream track.
 */
package io.evbenor.media.handlers

import io.evbenor.webrtc.MediaStreamTrack

class ReplaceTrackOptions(
	val localId: String,
	val track: MediaStreamTrack
)
