/*
 * Returns plugin lists from a PluginsController by blocking the calling thread until the read
 * finishes in the given scope's context, and routes listener registration to that controller as
 * the event emitter. clear() runs the controller's cleanup in that same context and then cancels
 * the scope.
 */
package io.evbenor.core.feat

import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.PublicAPIEmitter
import io.evbenor.core.listeners.DytePluginEventsListener
import io.evbenor.core.plugins.PluginsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Manages plugins and listen to plugin events.
 */
class DytePlugins internal constructor(
    internal val pluginsController: PluginsController,
    private val scope: CoroutineScope
) : PublicAPIEmitter<DytePluginEventsListener>() {

    /**
     * Gets all the plugins.
     * @return List of DytePlugin.
     */
    fun getAll(): List<DytePlugin> {
        var plugins = listOf<DytePlugin>()

        // Blocks the caller until the read has run under the scope's dispatcher and job; once the
        // scope is cancelled, withContext throws CancellationException instead of reading.
        runBlocking {
            withContext(scope.coroutineContext) {
                plugins = pluginsController.allPlugins
            }
        }

        return plugins
    }

    /**
     * Gets the active plugins.
     * @return List of active DytePlugin.
     */
    fun getActive(): List<DytePlugin> {
        var plugins = listOf<DytePlugin>()
        runBlocking {
            withContext(scope.coroutineContext) {
                plugins =  pluginsController.activePlugins
            }
        }

        return plugins
    }

    /**
     * Listeners added through this public emitter are held by pluginsController itself.
     */
    override val emitterSuperClass: EventEmitter<DytePluginEventsListener>
        get() = pluginsController

    internal suspend fun clear() {
        withContext(scope.coroutineContext) {
            pluginsController.onCleared()
        }

        // Cancelling only after onCleared returns lets the cleanup run while the scope's job is
        // still active.
        scope.cancel()
    }
}
