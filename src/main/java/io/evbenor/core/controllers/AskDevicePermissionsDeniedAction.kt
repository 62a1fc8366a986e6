/*
 * Holds a no-argument lambda that only logs that audio/video permissions are missing.
 */
package io.evbenor.core.controllers

import io.evbenor.core.observability.DyteLogger

internal val askDevicePermissionsDeniedAction = {
    DyteLogger.info("we do not have access to audio/video permissions")
}
