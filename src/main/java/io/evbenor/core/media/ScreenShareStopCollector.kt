/*
 * Collects string events and stops the hive's screen share only on "screenShareStopped"; other
 * strings are ignored.
 */
package io.evbenor.core.media

import kotlinx.coroutines.flow.FlowCollector

internal class ScreenShareStopCollector(
    private val hive: DyteHive,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when (value) {
            "screenShareStopped" -> hive.stopShareScreen()
        }
    }
}
