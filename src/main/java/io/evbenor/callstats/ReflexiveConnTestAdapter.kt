package io.evbenor.callstats

import io.evbenor.callstats.models.TestResult

// Exposes a plain callback as a suspend function.
internal class ReflexiveConnTestAdapter(private val function: (TestResult) -> Unit) {
  /**
   * Lets a non-suspending result handler be passed as a suspend onDone.
   */
  suspend operator fun invoke(testResult: TestResult) {
    function(testResult)
  }
}
