/*
 * Maps the four lowercase session description names to SessionDescriptionType values through a
 * fixed lookup table.
 */
package io.evbenor.media.utils

import io.evbenor.webrtc.SessionDescriptionType

class SessionDescriptionUtils {
  companion object {
    private val types =
      mapOf(
        "offer" to SessionDescriptionType.Offer,
        "answer" to SessionDescriptionType.Answer,
        "pranswer" to SessionDescriptionType.Pranswer,
        "rollback" to SessionDescriptionType.Rollback
      )

    /**
     * Lookup is case-sensitive: "Offer" or any unknown string makes requireNotNull throw
     * IllegalArgumentException.
     */
    fun fromString(i: String): SessionDescriptionType = requireNotNull(types[i])
  }
}
