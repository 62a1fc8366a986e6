/*
 * Forwards each exception from the network-quality test unchanged to the observer's onError.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

internal class NetworkQualityOnErrorCb(
    private val observer: TestObserver
): (Exception) -> Unit {
    override fun invoke(ex: Exception) {
        observer.onError(ex)
    }
}
