/*
 * Listener with two hooks, called when a dialog appears and when it is dismissed.
 */
package dyte.io.uikit.callbacks

interface DyteJoinStageDialogCallback {
    fun onDialogShown()
    fun onDialogDismissed()
}
