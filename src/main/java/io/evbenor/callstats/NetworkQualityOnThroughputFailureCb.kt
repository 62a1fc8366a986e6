/*
 * Passes a throughput-test failure reason to the observer's onFailure, always replacing the
 * details with null.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

internal class NetworkQualityOnThroughputFailureCb(
    private val observer: TestObserver
): (String, Any?) -> Unit {
    override fun invoke(reason: String, details: Any?) {
        observer.onFailure(reason, null)
    }
}
