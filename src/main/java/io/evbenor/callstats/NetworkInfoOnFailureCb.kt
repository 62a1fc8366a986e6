/*
 * Forwards a failure reason and its optional details, unchanged, to the observer's onFailure.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

internal class NetworkInfoOnFailureCb(
    private val observer: TestObserver
): (String, Any?) -> Unit {
    override fun invoke(reason: String, details: Any?) {
        observer.onFailure(reason, details)
    }
}
