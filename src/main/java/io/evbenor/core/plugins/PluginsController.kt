/*
 * Holds the meeting's plugins by id and tracks which ones are active, leaving the actual add,
 * remove and load work to subclasses. The constructor registers each given plugin and makes this
 * controller its host meeting and file provider. Activation and deactivation requests are checked
 * against the local participant's launch and close permissions before being handed to the
 * subclass. Subclasses report state changes through the enable and disable helpers, which update
 * the active map, notify listeners and push the new active list to the Flutter notifier. Active
 * plugins are loaded only once `onRoomJoined` fires.
 */
package io.evbenor.core.plugins

import io.evbenor.core.Result
import io.evbenor.core.controllers.DyteEventType
import io.evbenor.core.controllers.IEventController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.listeners.DytePluginEventsListener
import io.evbenor.core.network.info.PluginPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.utils.JsonUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonObject

abstract class PluginsController(
  protected val scope: CoroutineScope,
  private val selfPluginsPermissions: PluginPermissions,
  protected val pluginsInternalRoomJoinListenerStore: PluginsInternalRoomJoinListenerStore,
  private val flutterNotifier: IEventController,
  plugins: List<DytePlugin>,
) : EventEmitter<DytePluginEventsListener>(), PluginHostMeeting, PluginFileProvider, PluginsInternalRoomJoinListener{
  /**
   * Keyed by plugin id; if the constructor list repeats an id, the later plugin replaces the
   * earlier one.
   */
  protected val _allPlugins: MutableMap<String, DytePlugin> = mutableMapOf()
  val _activePlugins: MutableMap<String, DytePlugin> = mutableMapOf()

  /**
   * Each read builds a fresh list, so callers get a snapshot that later map changes do not alter.
   */
  val allPlugins: List<DytePlugin> get() = _allPlugins.values.toList()
  val activePlugins: List<DytePlugin> get() = _activePlugins.values.toList()
  val logger = DyteLogger

  init {
    for (plugin in plugins) {
      _allPlugins[plugin.id] = plugin
      plugin.setHostMeeting(this)
      plugin.setFileProvider(this)
    }
  }

  protected abstract suspend fun addPlugin(pluginId: String, staggered: Boolean): Result<Unit, Exception>

  protected abstract suspend fun removePlugin(pluginId: String): Result<Unit, Exception>

  protected abstract suspend fun loadActivePlugins()

  override fun onRoomJoined() {
    // Load active plugins now we have joined the room
    scope.launch {
      try {
        loadActivePlugins();
      } catch (e: Exception) {
        logger.error("DytePlugin::loadActivePlugins::failure", e)
      }
    }
  }

  override suspend fun activatePlugin(pluginId: String, staggered: Boolean): Result<Unit, Exception> {
    // Runs the permission check and `addPlugin` in the controller scope's context, whatever
    // context the caller uses.
    return withContext(scope.coroutineContext) {
      // A denied permission comes back as a `Result.Failure` rather than a thrown exception, and
      // `addPlugin` is never called.
      if(!selfPluginsPermissions.canLaunch) {
        logger.error("DytePlugin::activatePlugin::failure permission denied")
        return@withContext Result.Failure(UnsupportedOperationException("Not permitted to activate plugin"))
      }
      addPlugin(pluginId, staggered)
    }
  }

  override suspend fun deactivatePlugin(pluginId: String): Result<Unit, Exception> {
    return withContext(scope.coroutineContext) {
      if(!selfPluginsPermissions.canClose) {
        logger.error("DytePlugin::deactivatePlugin::failure permission denied")
        return@withContext Result.Failure(UnsupportedOperationException("Not permitted to deactivate plugin"))
      }
      removePlugin(pluginId)
    }
  }

  override suspend fun onFileRequest(plugin: DytePlugin) {
    withContext(scope.coroutineContext) {
      // File requests from plugins that are not active are dropped without any event.
      if (_activePlugins.containsKey(plugin.id)) {
        emitEvent { it.onPluginFileRequest(plugin) }
      }
    }
  }

  fun submitEventToPlugin(pluginId: String, payload: JsonObject) {
    // Unknown or inactive ids are a silent no-op.
    _activePlugins[pluginId]?.submitMessage(PluginMessage(payload))
  }

  protected suspend fun enablePluginLocallyAndNotify(pluginId: String, enabledBy: String?) {
    // Only plugins registered in the constructor can be enabled; `enabledBy` is passed through
    // unchanged.
    val plugin = _allPlugins[pluginId] ?: return;
    val result = plugin.enableLocal(enabledBy)
    // State and notifications change only on success; a failed enable leaves the maps as they were
    // and logs nothing.
    if (result is Result.Success) {
      _activePlugins[plugin.id] = plugin
      emitEvent { it.onPluginActivated(plugin) }
      flutterNotifier.triggerEvent(
        DyteEventType.OnPluginsUpdates(activePlugins)
      )
    }
  }

  protected suspend fun disablePluginLocallyAndNotify(pluginId: String) {
    // Looks up the active map, so disabling a plugin that is not active does nothing.
    val plugin = _activePlugins[pluginId] ?: return;
    val result = plugin.disableLocal()
    if (result is Result.Success) {
      _activePlugins.remove(plugin.id)
      emitEvent { it.onPluginDeactivated(plugin) }
      flutterNotifier.triggerEvent(
        DyteEventType.OnPluginsUpdates(activePlugins)
      )
    }
  }

  internal open suspend fun onCleared() {
    withContext(scope.coroutineContext) {
      // Clears every registered plugin, active or not, but leaves `_activePlugins` as it is.
      for (plugin in _allPlugins.values) {
        plugin.clear()
      }
    }
  }

  fun sendCustomPluginEventToParent(plugin: DytePlugin, eventPayload: JsonObject) {
    // For example, `{"eventName":"x"}` with no `data` key emits `onPluginMessage(plugin, "x",
    // null)`.
    val eventName = eventPayload["eventName"]?.jsonPrimitive?.content

    if (eventName == null) {
      logger.info("DytePlugin::sendCustomPluginEventToParent::error Event name is null")
      return
    }

    if (eventPayload["data"] == null) {
      emitEvent { it.onPluginMessage(plugin, eventName, null) }
      return
    }

    // If deserialization throws, the message is logged at info level and no event is emitted.
    val data = try {
      JsonUtils.deserialize(eventPayload["data"]!!)
    } catch (e: Exception) {
      logger.info("DytePlugin::sendCustomPluginEventToParent::error ${e.message}")
      return
    }
    emitEvent { it.onPluginMessage(plugin, eventName, data) }
  }
}
