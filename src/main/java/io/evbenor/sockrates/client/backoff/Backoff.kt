/*
 * A stateful contract: each nextBackoffMillis call counts one attempt, and reset starts a fresh
 * run from zero.
 */
package io.evbenor.sockrates.client.backoff

/**
 * Delays between reconnection attempts.
 */
public interface Backoff {
  /**
   * Attempts made since the last [reset].
   */
  public val attemptsTillNow: Int

  /**
   * Counts one more attempt and returns how long to wait before it.
   */
  public fun nextBackoffMillis(): Long

  public fun reset()
}
