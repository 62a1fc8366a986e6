/*
 * Two singletons compared by identity, which NetworkConnectionEventPublisher emits from system
 * network callbacks.
 */
package com.elvivik.socialcloud.sdk.core.session.model

/**
 * The device's network connection going up or down.
 */
sealed class NetworkConnectionEvent {

    object Connected : NetworkConnectionEvent()

    object Disconnected : NetworkConnectionEvent()
}
