/*
 * Collects string events and stops the soup's screen share only on the stopped event; every other
 * value is ignored.
 */
package io.evbenor.core.media

import kotlinx.coroutines.flow.FlowCollector

internal class ScreenShareStoppedCollector<T>(private val soup: DyteMediaSoup) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value == "screenShareStopped") {
            soup.stopShareScreen()
        }
    }
}
