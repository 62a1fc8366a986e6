/*
 * The single sink for every audio event that InCallManagerModule reports.
 */
package io.evbenor.core.incallmanager

/**
 * Told of the call audio's events, such as "onAudioDeviceChanged".
 */
interface InCallManagerEventCallbacks {
    fun onEvent(eventName: String?, args: Any?)
}
