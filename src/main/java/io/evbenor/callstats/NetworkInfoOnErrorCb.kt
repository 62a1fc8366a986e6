/*
 * Forwards each exception from the network-info test unchanged to the observer's onError.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

internal class NetworkInfoOnErrorCb(
    private val observer: TestObserver
): (Exception) -> Unit {
    override fun invoke(ex: Exception) {
        observer.onError(ex)
    }
}
