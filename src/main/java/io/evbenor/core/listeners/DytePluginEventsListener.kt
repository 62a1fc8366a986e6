package io.evbenor.core.listeners

import io.evbenor.core.feat.DytePlugin

/**
 * Events related to Plugins
 *
 * Use this interface to listen for and respond to events
 */
public interface DytePluginEventsListener : ExternalEventListener {
    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * handles.
     */
    public fun onPluginActivated(plugin: DytePlugin) { }
    public fun onPluginDeactivated(plugin: DytePlugin) { }
    public fun onPluginFileRequest(plugin: DytePlugin) { }
    public fun onPluginMessage(plugin: DytePlugin, eventName: String, data: Any?) { }
}
