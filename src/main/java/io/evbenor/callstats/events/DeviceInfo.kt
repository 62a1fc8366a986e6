package io.evbenor.callstats.events

import kotlinx.serialization.Serializable

/**
 * The peer's device, filled in by CallStats.sendCallJoinBeginEvent from the platform.
 */
@Serializable
data class DeviceInfo(
    var mobile: Boolean = true,
    var osName: String? = null,
    var osVersionName: String? = null,
    var userAgent: String? = null,
    var cpus: Int? = null,
    var memory: Long? = null,
)
