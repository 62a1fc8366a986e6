/*
 * Holds a no-argument lambda that only logs that audio and video permissions are granted.
 */
package io.evbenor.core.controllers

import io.evbenor.core.observability.DyteLogger

internal val askDevicePermissionsGrantedAction = {
    DyteLogger.info("both audio and video permissions are granted")
}
