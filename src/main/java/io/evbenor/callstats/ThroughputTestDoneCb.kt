/*
 * Turns a standalone throughput test's DataThroughputTestResults into ThroughputInformation and
 * hands it to the observer's onDone.
 */
package io.evbenor.callstats

import io.evbenor.callstats.models.DataThroughputTestResults
import io.evbenor.callstats.observers.TestObserver

internal class ThroughputTestDoneCb(
    private val observer: TestObserver
): (Any) -> Unit {
    override fun invoke(data: Any) {
        val throughputResults = data as DataThroughputTestResults
        // fractionLoss and jitter are not taken from the results; both are always reported as
        // zero.
        observer.onDone(
            ThroughputInformation(
                throughput = throughputResults.throughput,
                fractionLoss = 0L,
                RTT = throughputResults.RTT,
                jitter = 0L,
                backendRTT = throughputResults.backendRTT
            )
        )
    }
}
