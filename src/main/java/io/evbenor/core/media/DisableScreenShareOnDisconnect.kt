/*
 * Stops screen sharing when the connection drops by calling disableScreenShare on the hive.
 */
package io.evbenor.core.media

internal fun DyteHive.disableScreenShareOnDisconnect() {
    disableScreenShare()
}
