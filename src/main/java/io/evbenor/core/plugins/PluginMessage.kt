package io.evbenor.core.plugins

import kotlinx.serialization.json.JsonObject

/**
 * One message between a plugin's page and the meeting: a JSON object with the event type, the
 * request's uuid and its payload.
 */
data class PluginMessage(val message: JsonObject)
