/*
 * Ends the test chain when the relay test fails: it logs the reason and reports it to the observer
 * along with whatever connectivity results the holders contain so far.
 */
package io.evbenor.callstats

import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.observers.TestObserver
import kotlin.jvm.internal.Ref

internal class OnRelayConnTestFailure(
  private val measurements: CallStatsMeasurements,
  private val observer: TestObserver,
  private val hostConnTestResult: Ref.ObjectRef<TestResult>,
  private val relayConnTestResult: Ref.ObjectRef<TestResult>,
  private val reflexiveConnTestResult: Ref.ObjectRef<TestResult>,
) {
  suspend operator fun invoke(reason: String) {
    measurements.logger.log("Relay Connectivity Failed! reason: $reason")
    observer.onFailure(
      reason,
      IceConnectivity(
        host = hostConnTestResult.element?.connectivity,
        relay = relayConnTestResult.element?.connectivity,
        reflexive = reflexiveConnTestResult.element?.connectivity,
      ),
    )
  }
}
