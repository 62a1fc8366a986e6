/*
 * Registers one default-network callback with the system ConnectivityManager. Each network that
 * becomes available publishes Connected on the sticky bus, and each lost network publishes
 * Disconnected.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.elvivik.socialcloud.sdk.core.session.model.NetworkConnectionEvent

/**
 * Publishes the device's network changes on [NetworkConnectionEventBus].
 */
object NetworkConnectionEventPublisher {

    private var registered = false

    @Synchronized
    fun initPublisher(context: Context) {
        // Because this check and the flag run under the synchronized lock, repeated calls register
        // the callback only once.
        if (registered) return
        // Without a ConnectivityManager the method returns before setting registered, so a later
        // call tries again.
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                NetworkConnectionEventBus.publish(NetworkConnectionEvent.Connected)
            }

            override fun onLost(network: Network) {
                NetworkConnectionEventBus.publish(NetworkConnectionEvent.Disconnected)
            }
        })
        registered = true
    }
}
