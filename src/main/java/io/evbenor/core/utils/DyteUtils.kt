/*
 * Decides which media a meeting type can produce: CHAT meetings produce neither video nor audio,
 * and every other type produces both.
 */
package io.evbenor.core.utils

import io.evbenor.core.models.DyteMeetingType

object DyteUtils {
    internal fun getSupportsVideoProduction(meetingType: DyteMeetingType): Boolean =
        when (meetingType) {
            DyteMeetingType.CHAT -> false
            else -> true
        }

    internal fun getSupportsAudioProduction(meetingType: DyteMeetingType): Boolean =
        when (meetingType) {
            DyteMeetingType.CHAT -> false
            else -> true
        }
}
