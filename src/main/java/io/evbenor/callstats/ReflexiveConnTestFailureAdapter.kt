package io.evbenor.callstats

// Exposes a plain callback as a suspend function.
internal class ReflexiveConnTestFailureAdapter(private val function: (String) -> Unit) {
  /**
   * Lets a non-suspending failure handler be passed as a suspend onFailure.
   */
  suspend operator fun invoke(reason: String) {
    function(reason)
  }
}
