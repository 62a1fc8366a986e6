/*
 * Starts whichever SFU implementation useHive selects.
 */
package io.evbenor.core.controllers

import io.evbenor.core.media.IDyteHive
import io.evbenor.core.media.IDyteMediaSoupUtils

internal suspend fun initVideoAudioMeetingSfu(controller: Controller) {
    // Each cast throws ClassCastException if _sfuUtils does not match the type that the flag
    // implies.
    if (controller.useHive) {
        (controller._sfuUtils as IDyteHive).init()
    } else {
        (controller._sfuUtils as IDyteMediaSoupUtils).init(controller)
    }
}
