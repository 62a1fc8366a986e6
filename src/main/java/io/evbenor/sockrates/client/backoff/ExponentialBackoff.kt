/*
 * One counter links nextBackoffMillis and reset; each delay uses the count from before the
 * increment, so the first call gives the initial delay.
 */
package io.evbenor.sockrates.client.backoff

import kotlin.math.min
import kotlin.random.Random

/**
 * Doubles the delay on each attempt, from [initialDelayMillis] up to [maxDelayMillis]. With
 * [jitter] the delay is drawn at random between half and all of that value, so many clients that
 * lost the same server do not come back at the same moment.
 */
public class ExponentialBackoff(
  private val jitter: Boolean = false,
  private val initialDelayMillis: Long = 500L,
  private val maxDelayMillis: Long = 10_000L,
) : Backoff {
  override var attemptsTillNow: Int = 0
    private set

  override fun nextBackoffMillis(): Long {
    // Capping the shift at 20 keeps the default 500 from overflowing a Long however many attempts
    // pile up; defaults give 500, 1000, 2000, 4000, 8000, then 10000 every time, and jitter turns
    // 1000 into a value from 500 to 1000.
    val delay = min(maxDelayMillis, initialDelayMillis shl min(attemptsTillNow, 20))
    attemptsTillNow++
    return if (jitter) delay / 2 + Random.nextLong(delay / 2 + 1) else delay
  }

  override fun reset() {
    attemptsTillNow = 0
  }
}
