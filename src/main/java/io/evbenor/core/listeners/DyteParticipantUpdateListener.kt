/*
 * Participant callbacks that take no participant argument, apart from onUpdate and the two Boolean
 * toggles. Each is a no-op by default, and the interface extends nothing.
 */
package io.evbenor.core.listeners

import io.evbenor.core.feat.DyteMeetingParticipant

interface DyteParticipantUpdateListener {
    fun onUpdate(participant: DyteMeetingParticipant) {}

    fun onAudioUpdate(isEnabled: Boolean) {}

    fun onSetAsActiveSpeaker() {}

    fun onVideoUpdate(isEnabled: Boolean) {}

    fun onRemovedAsActiveSpeaker() {}

    fun onPinned() {}

    fun onUnpinned() {}

    fun onScreenShareEnded() {}

    fun onScreenShareStarted() {}
}
