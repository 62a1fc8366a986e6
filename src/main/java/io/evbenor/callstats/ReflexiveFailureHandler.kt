/*
 * Ends the test chain when the reflexive test fails: it logs the reason and passes it to the
 * observer's onFailure along with the connectivity results gathered so far.
 */
package io.evbenor.callstats

import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.observers.TestObserver
import kotlin.jvm.internal.Ref

internal class ReflexiveFailureHandler(
  private val measurements: CallStatsMeasurements,
  private val observer: TestObserver,
  private val hostConnTestResult: Ref.ObjectRef<TestResult>,
  private val relayConnTestResult: Ref.ObjectRef<TestResult>,
  private val reflexiveConnTestResult: Ref.ObjectRef<TestResult>,
) {
  operator fun invoke(reason: String) {
    measurements.logger.log("Reflexive Connectivity Failed! reason: $reason")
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
