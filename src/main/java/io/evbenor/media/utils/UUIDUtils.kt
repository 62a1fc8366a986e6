/*
 * Produces a new random UUID string on every read of random.
 */
package io.evbenor.media.utils

import java.util.UUID

class UUIDUtils {
  companion object {
    val random: String
      get() = UUID.randomUUID().toString()
  }
}
