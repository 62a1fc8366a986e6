/*
 * From construction on, watches the shared network monitor and, after logging, calls the
 * disconnect callback each time the reported connection type is named CONNECTION_NONE. An
 * exception while the observer is being added is caught, so construction still completes.
 */
package io.evbenor.core.controllers

import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.webrtc.NetworkMonitor

class PlatformConnectionChangeListener(
    provider: IDytePlatformUtilsProvider,
    disconnectCallback: () -> Unit
) {
    private val networkMonitor: NetworkMonitor


    init {
        networkMonitor = NetworkMonitor.getInstance()
        try {
            // A null connection type makes the name check false, so it never triggers the
            // callback.
            networkMonitor.addObserver { networkConnectionType ->
                if (networkConnectionType?.name == "CONNECTION_NONE") {
                    DyteLogger.info(
                        "PlatformConnectionChangeListener::disconnection::"
                    )
                    disconnectCallback()
                }
            }
        } catch (e: Exception) {

        }

    }
}
