/*
 * Counterpart of NetworkQualityOnConnDoneCb: it stores the throughput result in its ref. When the
 * connectivity ref is also filled, it builds NetworkQualityInformation from the connectivity
 * result and the throughput's five metrics and sends it to onDone.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver
import kotlin.jvm.internal.Ref

internal class NetworkQualityOnThroughputDoneCb(
    private val throughputTestResult: Ref.ObjectRef<ThroughputInformation>,
    private val connTestResult: Ref.ObjectRef<IceConnectivity>,
    private val observer: TestObserver
): (Any) -> Unit {
    override fun invoke(data: Any) {
        // The as? cast turns data of any other type into null, so no onDone follows.
        throughputTestResult.element = data as? ThroughputInformation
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
