package dyte.io.uikit

/**
 * By default join, leave, activate and deactivate all show toasts without sound.
 */
data class DyteUIKitConfig(
    val notificationsConfig: DyteUiKitNotificationsConfig = DyteUiKitNotificationsConfig(
        dyteJoinUiKitNotification = DyteNotificationConfig(true),
        dyteLeaveUiKitNotification = DyteNotificationConfig(true),
        dyteActivateYourselfNotification = DyteNotificationConfig(true),
        dyteDeactivateYourselfNotification = DyteNotificationConfig(true)
    )
)
