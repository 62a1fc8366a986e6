/*
 * Turns off the camera when the connection drops by calling disableCam on the hive.
 */
package io.evbenor.core.media

internal fun DyteHive.disableCamOnDisconnect() {
    disableCam()
}
