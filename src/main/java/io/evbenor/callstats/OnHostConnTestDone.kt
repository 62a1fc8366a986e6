/*
 * Runs after the host connectivity test: stores its result in a shared holder, logs, then starts
 * the relay connectivity test with a timeout of 7000. The three Ref holders are shared by every
 * handler in the chain, so later handlers read the host result written here when they report to
 * the observer. A relay success continues to the reflexive test through OnRelayConnTestDone, and a
 * relay failure ends the chain through OnRelayConnTestFailure.
 */
package io.evbenor.callstats

import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.observers.TestObserver
import io.evbenor.callstats.tests.RelayConnectivityTest
import io.evbenor.webrtc.RtcConfiguration
import kotlin.jvm.internal.Ref

internal class OnHostConnTestDone(
  private val hostConnTestResult: Ref.ObjectRef<TestResult>,
  private val measurements: CallStatsMeasurements,
  private val config: RtcConfiguration,
  private val relayConnTestResult: Ref.ObjectRef<TestResult>,
  private val reflexiveConnTestResult: Ref.ObjectRef<TestResult>,
  private val observer: TestObserver,
) {
  suspend operator fun invoke(testResult: TestResult) {
    // This must be set before the relay test starts, because both relay handlers read it.
    hostConnTestResult.element = testResult
    measurements.logger.log("Host Connectivity Done!")

    val relayConnTestDoneHandler =
      OnRelayConnTestDone(
        relayConnTestResult = relayConnTestResult,
        measurements = measurements,
        config = config,
        reflexiveConnTestResult = reflexiveConnTestResult,
        observer = observer,
        hostConnTestResult = hostConnTestResult,
      )

    val relayConnTestFailureHandler =
      OnRelayConnTestFailure(
        measurements = measurements,
        observer = observer,
        hostConnTestResult = hostConnTestResult,
        relayConnTestResult = relayConnTestResult,
        reflexiveConnTestResult = reflexiveConnTestResult,
      )

    RelayConnectivityTest(
      config = config,
      provider = measurements.provider,
      done = { relayConnTestDoneHandler(it as TestResult) },
      failed = relayConnTestFailureHandler::invoke,
      coroutineScope = measurements.coroutineScope,
    ).start(
      timeout = 7000L,
    )
  }
}
