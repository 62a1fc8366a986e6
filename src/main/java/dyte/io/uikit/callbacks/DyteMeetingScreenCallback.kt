/*
 * Listener with three lifecycle hooks; each has an empty default body, so implementers override
 * only the ones they need.
 */
package dyte.io.uikit.callbacks

interface DyteMeetingScreenCallback {
    fun onPause() {}
    fun onResume() {}
    fun onDestroy() {}
}
