/*
 * Lets suspend code call a plain callback that takes a reason string.
 */
package io.evbenor.callstats

internal class HostConnTestCallback(
  private val callback: (reason: String) -> Unit,
) {
  suspend operator fun invoke(reason: String) {
    callback(reason)
  }
}
