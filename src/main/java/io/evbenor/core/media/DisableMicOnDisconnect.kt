/*
 * Turns off the microphone when the connection drops by calling disableMic on the hive.
 */
package io.evbenor.core.media

internal fun DyteHive.disableMicOnDisconnect() {
    disableMic()
}
