/*
 * Builds a DytePlugin from a plugin's descriptive fields and connection addresses, supplying the
 * parts every plugin needs that the caller does not pass. The factory holds the shared API client,
 * platform utilities, base URL and permission table, and each create call combines them with
 * per-plugin values. It makes a PluginModel, picks the permission config and starts a new
 * coroutine scope.
 */
package io.evbenor.core.plugins.factory

import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.network.IApiClient
import io.evbenor.core.network.info.PluginPermissions
import io.evbenor.core.network.models.PluginConfig
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.plugins.PluginModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext

internal class DytePluginFactory(
    private val pluginsApi: IApiClient,
    private val dyteBaseUrl: String,
    private val webViewProvider: IDytePlatformUtilsProvider,
    private val pluginPermissions: PluginPermissions
) {

    /**
     * The opt-in is needed because newSingleThreadContext, used below, is an experimental
     * coroutines API.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun create(
        id: String,
        name: String,
        description: String,
        picture: String,
        isPrivate: Boolean,
        staggered: Boolean,
        baseURL: String,
        pluginSocketServer: String
    ): DytePlugin {

        // The model combines the plugin's own baseURL and socket server with the factory-wide
        // dyteBaseUrl and API client, so plugins built here share one client.
        val v2Methods = PluginModel(
            id,
            baseURL,
            dyteBaseUrl,
            pluginsApi,
            pluginSocketServer
        )

        // Plugins without an explicit permission entry get full access
        val config =
            pluginPermissions.config[id] ?: PluginConfig("FULL_ACCESS")

        // Every create call starts a new dedicated thread, so each plugin's coroutines run one
        // after another on their own thread. This scope is handed to the plugin and not kept here.
        val pluginScope = CoroutineScope(newSingleThreadContext("DytePluginScope"))

        // Arguments are positional, so their order must match the DytePlugin constructor exactly.
        return DytePlugin(
            id,
            name,
            description,
            picture,
            isPrivate,
            staggered,
            baseURL,
            pluginScope,
            webViewProvider,
            v2Methods,
            config
        )
    }
}
