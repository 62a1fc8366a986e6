package dyte.io.uikit

/**
 * By default join, leave, chat and poll notifications all show toasts without sound.
 */
data class DyteUIKitConfig(
    val notificationsConfig: DyteUiKitNotificationsConfig = DyteUiKitNotificationsConfig(
        participantJoinConfig = DyteNotificationConfig(true),
        participantLeaveConfig = DyteNotificationConfig(true)
    )
)
