/*
 * The plugin argument tells which page is waiting; call it from a coroutine.
 */
package io.evbenor.core.plugins

import io.evbenor.core.feat.DytePlugin

/**
 * Asked for a file when a plugin's page wants the user to pick one.
 */
interface PluginFileProvider {
    suspend fun onFileRequest(plugin: DytePlugin)
}
