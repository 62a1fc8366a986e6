/*
 * Stores streams from track events on the plan.
 */
package io.evbenor.media.handlers

import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.TrackEvent

import kotlinx.coroutines.flow.FlowCollector

internal class LastStreamCollector(private val plan: UnifiedPlan) : FlowCollector<TrackEvent> {
    override suspend fun emit(value: TrackEvent) {
        // Later streams overwrite earlier ones; an event with no streams changes nothing.
        value.streams.forEach {
            plan._lastStream = it
        }
    }

}
