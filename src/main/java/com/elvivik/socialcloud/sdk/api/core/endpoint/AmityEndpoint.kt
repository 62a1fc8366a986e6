/*
 * Bundles the HTTP, socket and MQTT addresses that are used together. It offers three fixed
 * regional presets or a custom set.
 */
package com.elvivik.socialcloud.sdk.api.core.endpoint

sealed class AmityEndpoint(
    val httpEndpoint: String,
    val socketEndpoint: String,
    val mqttEndpoint: String
) {
    object US : AmityEndpoint(US_HTTP_ENDPOINT, US_SOCKET_ENDPOINT, US_MQTT_ENDPOINT)
    object SG : AmityEndpoint(SG_HTTP_ENDPOINT, SG_SOCKET_ENDPOINT, SG_MQTT_ENDPOINT)
    object EU : AmityEndpoint(EU_HTTP_ENDPOINT, EU_SOCKET_ENDPOINT, EU_MQTT_ENDPOINT)
    /**
     * Takes all three addresses as given; nothing here checks their format.
     */
    class CUSTOM(httpEndpoint: String, socketEndpoint: String, mqttEndpoint: String) :
        AmityEndpoint(httpEndpoint, socketEndpoint, mqttEndpoint)
}
