/*
 * Starts the platform media utilities; it suspends until mediaUtils.init returns.
 */
package io.evbenor.core.controllers

internal suspend fun initVideoAudioMeetingMediaUtils(controller: Controller) {
    controller.platformUtilsProvider.mediaUtils.init()
}
