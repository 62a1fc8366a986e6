package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonObject
import kotlin.reflect.KClass

/**
 * Parses an MQTT event payload into the class given by type and passes it on only if
 * shouldProcessEvent accepts it.
 */
abstract class MqttEventListener<X : Any> {

    internal val TAG = "MqttEventListener"

    abstract val eventName: String

    abstract val type: KClass<X>

    internal fun onEvent(json: JsonObject) {
        // Parse errors are not caught here and reach the caller.
        val dto = EkoGson.get().fromJson(json, type.java)
        if (shouldProcessEvent(dto)) {
            processEvent(dto)
        }
    }

    internal abstract fun processEvent(dto: X)

    /**
     * If false, the event with this parsed dto will not be processed
     */
    internal open fun shouldProcessEvent(dto: X): Boolean = false

}
