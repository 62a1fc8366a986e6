/*
 * Passes a connectivity-test failure reason to the observer's onFailure, always replacing the
 * details with null.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

internal class NetworkQualityOnConnFailureCb(
    private val observer: TestObserver
): (String, Any?) -> Unit {
    override fun invoke(reason: String, details: Any?) {
        observer.onFailure(reason, null)
    }
}
