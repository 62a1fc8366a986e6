/*
 * Runs after the relay connectivity test succeeds: records its result, logs, and starts the
 * reflexive connectivity test with a timeout of 7000. Either reflexive handler ends the chain by
 * giving the observer an IceConnectivity built from all three shared holders. The host and relay
 * results must therefore already be stored when this runs.
 */
package io.evbenor.callstats

import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.observers.TestObserver
import io.evbenor.callstats.tests.ReflexiveConnectivityTest
import io.evbenor.webrtc.RtcConfiguration
import kotlin.jvm.internal.Ref

internal class OnRelayConnTestDone(
  private val relayConnTestResult: Ref.ObjectRef<TestResult>,
  private val measurements: CallStatsMeasurements,
  private val config: RtcConfiguration,
  private val reflexiveConnTestResult: Ref.ObjectRef<TestResult>,
  private val observer: TestObserver,
  private val hostConnTestResult: Ref.ObjectRef<TestResult>,
) {
  suspend operator fun invoke(testResult: TestResult) {
    // This is stored before the reflexive test starts, because both reflexive handlers read it.
    relayConnTestResult.element = testResult
    measurements.logger.log("Relay Connectivity Done!")

    val reflexiveConnTestDoneHandler =
      ReflexiveDoneHandler(
        reflexiveConnTestResult = reflexiveConnTestResult,
        measurements = measurements,
        observer = observer,
        hostConnTestResult = hostConnTestResult,
        relayConnTestResult = relayConnTestResult,
      )

    val reflexiveConnTestFailureHandler =
      ReflexiveFailureHandler(
        measurements = measurements,
        hostConnTestResult = hostConnTestResult,
        relayConnTestResult = relayConnTestResult,
        reflexiveConnTestResult = reflexiveConnTestResult,
        observer = observer,
      )

    ReflexiveConnectivityTest(
      config = config,
      provider = measurements.provider,
      done = {
        ReflexiveConnTestAdapter(
          reflexiveConnTestDoneHandler::invoke,
        )(it as TestResult)
      },
      failed =
        ReflexiveConnTestFailureAdapter(
          reflexiveConnTestFailureHandler::invoke,
        )::invoke,
      coroutineScope = measurements.coroutineScope,
    ).start(
      timeout = 7000L,
    )
  }
}
