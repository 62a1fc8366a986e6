/*
 * The final step after a successful reflexive test: it stores the result, logs, and gives the
 * observer an IceConnectivity that combines the host, relay and reflexive results from the shared
 * holders.
 */
package io.evbenor.callstats

import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.observers.TestObserver
import kotlin.jvm.internal.Ref

internal class ReflexiveDoneHandler(
  private val reflexiveConnTestResult: Ref.ObjectRef<TestResult>,
  private val measurements: CallStatsMeasurements,
  private val observer: TestObserver,
  private val hostConnTestResult: Ref.ObjectRef<TestResult>,
  private val relayConnTestResult: Ref.ObjectRef<TestResult>,
) {
  operator fun invoke(reflexiveTestResult: TestResult) {
    // This is written first so that the reflexive field below reads this run's result.
    reflexiveConnTestResult.element = reflexiveTestResult
    measurements.logger.log("Reflexive Connectivity Done!")
    observer.onDone(
      IceConnectivity(
        host = hostConnTestResult.element?.connectivity,
        relay = relayConnTestResult.element?.connectivity,
        reflexive = reflexiveConnTestResult.element?.connectivity,
      ),
    )
  }
}
