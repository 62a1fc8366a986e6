/*
 * Invokes the meeting-init-failed callback; a null callback does nothing.
 */
package io.evbenor.core.controllers

internal suspend fun notifyMeetingInitFailedThird(onMeetingInitFailed: (() -> Unit)?) {
    onMeetingInitFailed?.invoke()
}
