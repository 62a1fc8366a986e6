package io.evbenor.callstats.errors

/**
 * Thrown when a media event names a device type that is neither audio nor video.
 */
object NotAcceptableDeviceType : Exception("Device type must be AUDIO or VIDEO")
