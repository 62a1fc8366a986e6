/*
 * Serializable GraphQL request body holding a query string and its variables, visible only inside
 * this module.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQlRequest(
    val query: String,
    val variables: GraphQlRequestVariables
)
