/*
 * Messages are routed by plugin id, and activation passes the staggered flag through. Activation
 * and deactivation report failure through Result instead of throwing.
 */
package io.evbenor.core.plugins

import io.evbenor.core.Result

/**
 * The meeting as a plugin sees it: it takes the plugin's messages and turns plugins on and off.
 */
interface PluginHostMeeting {
    suspend fun onPluginMessage(pluginId: String, pluginMessage: PluginMessage)

    suspend fun activatePlugin(pluginId: String, staggered: Boolean): Result<Unit, Exception>

    suspend fun deactivatePlugin(pluginId: String): Result<Unit, Exception>
}
