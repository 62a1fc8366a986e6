package io.evbenor.core.utils

import io.evbenor.core.models.DyteMeetingType

object DyteUtils {
    /**
     * Chat meetings produce no video; every other meeting type does.
     */
    internal val DyteMeetingType.supportsVideoProduction: Boolean
        get() = when (this) {
            DyteMeetingType.CHAT -> false
            else -> true
        }

    /**
     * Chat meetings produce no audio; every other meeting type does.
     */
    internal val DyteMeetingType.supportsAudioProduction: Boolean
        get() = when (this) {
            DyteMeetingType.CHAT -> false
            else -> true
        }
}
