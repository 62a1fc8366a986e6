/*
 * Holds a plugin's active flag, enabler and auth token, which enableLocal sets together and
 * disableLocal clears together. enableLocal asks the plugins API to authorize the plugin's id and
 * marks the plugin active only once a token comes back. getUrlToLoad and formatSendDataPayload
 * read that state and return null while the plugin is inactive, so callers then load or send
 * nothing.
 */
package io.evbenor.core.plugins

import io.evbenor.core.Result
import io.evbenor.core.network.IApiClient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A plugin's state in this client: whether it is active and who enabled it, the URL its page
 * loads (with the token the API authorizes it with) and the shape of the data sent to the page.
 */
class PluginModel(
    private val id: String,
    private val baseURL: String,
    private val dyteBaseUrl: String,
    private val pluginsApi: IApiClient,
    private val pluginSocketServer: String,
) {
    private var active = false
    private var enabledBy: String? = null
    private var authToken: String? = null

    fun getActive(): Boolean = active

    fun getEnabledBy(): String? = enabledBy

    suspend fun enableLocal(enabledBy: String?): Result<Unit, Exception> {
        return try {
            // A null response, missing data or token, or a thrown exception each return Failure
            // before any state changes, so an already active plugin keeps its old token and
            // enabler.
            authToken = pluginsApi.authorizePlugin(id)?.data?.token
                ?: return Result.Failure(IllegalStateException("plugin $id was not authorized"))
            this.enabledBy = enabledBy
            active = true
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Always succeeds, and calling it on an inactive plugin changes nothing.
     */
    fun disableLocal(): Result<Unit, Exception> {
        active = false
        enabledBy = null
        authToken = null
        return Result.Success(Unit)
    }

    /** The page URL, or null while the plugin is not active. */
    fun getUrlToLoad(): String? {
        val token = authToken ?: return null
        if (!active) return null
        // The query starts with "&" when baseURL already has one: "page" gives
        // "page?auth=T&pluginId=…", while "page?v=1" gives "page?v=1&auth=T&…".
        val separator = if (baseURL.contains("?")) "&" else "?"
        return "$baseURL${separator}auth=$token&pluginId=$id&backend=$dyteBaseUrl&socketServer=$pluginSocketServer"
    }

    /** The message for sendData; null (nothing to send) while the plugin is not active. */
    fun formatSendDataPayload(eventName: String, data: Any?): PluginMessage? {
        if (!active) return null
        return PluginMessage(
            buildJsonObject {
                // The page tells this message apart by the numeric type 131178, not by a name.
                put("type", LocalPluginEvent.CUSTOM_PLUGIN_EVENT_TO_PARENT.id)
                put("payload", buildJsonObject {
                    put("eventName", eventName)
                    put("data", toJson(data))
                })
            }
        )
    }

    /**
     * Numbers, booleans and JSON keep their types and null becomes JSON null. Anything else is
     * sent as its toString text, so a list of 1 and 2 becomes the string "[1, 2]".
     */
    private fun toJson(data: Any?): JsonElement = when (data) {
        null -> JsonNull
        is JsonElement -> data
        is Number -> JsonPrimitive(data)
        is Boolean -> JsonPrimitive(data)
        else -> JsonPrimitive(data.toString())
    }
}
