/*
 * Records the connectivity result of a network-quality run. Once a throughput result is also
 * present, it reports both merged into one NetworkQualityInformation. It works with
 * NetworkQualityOnThroughputDoneCb through the two refs: whichever callback runs second finds both
 * set and calls onDone.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver
import kotlin.jvm.internal.Ref

internal class NetworkQualityOnConnDoneCb(
    private val connTestResult: Ref.ObjectRef<IceConnectivity>,
    private val throughputTestResult: Ref.ObjectRef<ThroughputInformation>,
    private val observer: TestObserver
): (Any) -> Unit {
    override fun invoke(data: Any) {
        // The result is stored before the check so that the throughput callback can see it if that
        // callback runs later.
        connTestResult.element = data as IceConnectivity?
        if (connTestResult.element != null && throughputTestResult.element != null) {
            observer.onDone(
                NetworkQualityInformation(
                    connTestResult.element!!,
                    throughputTestResult.element!!.throughput,
                    throughputTestResult.element!!.fractionLoss,
                    throughputTestResult.element!!.RTT,
                    throughputTestResult.element!!.jitter,
                    throughputTestResult.element!!.backendRTT
                )
            )
        }
    }
}
