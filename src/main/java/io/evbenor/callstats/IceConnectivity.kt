/*
 * Serializable flags for host, relay and reflexive connectivity; each flag is nullable.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

@Serializable
data class IceConnectivity(val host: Boolean?, val relay: Boolean?, val reflexive: Boolean?)
