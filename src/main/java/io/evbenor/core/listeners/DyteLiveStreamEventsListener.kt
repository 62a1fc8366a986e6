/*
 * Livestream callbacks, each a no-op by default: argument-free lifecycle events, a full state
 * update, and stage and viewer counts. It extends no other interface.
 */
package io.evbenor.core.listeners

import io.evbenor.core.controllers.DyteLivestreamData

interface DyteLiveStreamEventsListener {
    fun onLiveStreamEnded() {}

    fun onLiveStreamEnding() {}

    fun onLiveStreamErrored() {}

    fun onLiveStreamStarted() {}

    fun onLiveStreamStarting() {}

    fun onLiveStreamStateUpdate(data: DyteLivestreamData) {}

    fun onStageCountUpdated(count: Int) {}

    fun onViewerCountUpdated(count: Int) {}
}
