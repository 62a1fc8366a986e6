/*
 * Serializable variables for a GraphQL request: room name and password are required, and IP
 * information defaults to null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class GraphQlRequestVariables(
    val roomName: String,
    val password: String,
    val ipInformation: String? = null
)
