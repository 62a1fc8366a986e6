/*
 * Holds a client's device, browser, OS and SDK details as a kotlinx-serializable data class.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input without a field leaves it false or null instead
 * of failing.
 */
@Serializable
data class Device(
    var isMobile: Boolean = false,
    var sdkName: String? = null,
    var browserName: String? = null,
    var osName: String? = null,
    var browserVersion: String? = null,
    var osVersionName: String? = null,
    var engineName: String? = null
)
