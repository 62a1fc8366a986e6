/*
 * Holds the fixed HTTP, socket and MQTT addresses for each regional preset of AmityEndpoint.
 * JvmName makes Java callers see the class AmityEndpointKt rather than AmityEndpointKtKt.
 */
@file:JvmName("AmityEndpointKt")

package com.elvivik.socialcloud.sdk.api.core.endpoint

const val US_HTTP_ENDPOINT = "https://apix.us.service.example/"
const val US_SOCKET_ENDPOINT = "https://api.us.service.example/"
/**
 * MQTT entries are bare host names, with no scheme and no trailing slash.
 */
const val US_MQTT_ENDPOINT = "ssq.us.service.example"

const val SG_HTTP_ENDPOINT = "https://apix.sg.service.example/"
const val SG_SOCKET_ENDPOINT = "https://api.sg.service.example/"
const val SG_MQTT_ENDPOINT = "ssq.sg.service.example"

const val EU_HTTP_ENDPOINT = "https://apix.eu.service.example/"
const val EU_SOCKET_ENDPOINT = "https://api.eu.service.example/"
const val EU_MQTT_ENDPOINT = "ssq.eu.service.example"
