/*
 * Per-event notification setting: whether to show a toast and play sound.
 */
package dyte.io.uikit

data class DyteNotificationConfig(
    val showToast: Boolean,
    val playSound: Boolean = false
)
