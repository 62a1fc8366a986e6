/*
 * Holds separate notification settings for participant joins, participant leaves, chat and polls;
 * each one defaults to a DyteNotificationConfig constructed with true.
 */
package dyte.io.uikit

data class DyteUiKitNotificationsConfig(
    val participantJoinConfig: DyteNotificationConfig = DyteNotificationConfig(true),
    val participantLeaveConfig: DyteNotificationConfig = DyteNotificationConfig(true),
    val chatNotificationConfig: DyteNotificationConfig = DyteNotificationConfig(true),
    val pollNotificationConfig: DyteNotificationConfig = DyteNotificationConfig(true)
)
