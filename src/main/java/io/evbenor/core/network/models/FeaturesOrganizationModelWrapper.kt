/*
 * Serializable model pairing an optional organization features model with an optional config
 * string.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class FeaturesOrganizationModelWrapper(
    @JsonNames("if")
    val wrapper: FeaturesOrganizationModel?,
    @JsonNames("config")
    val config: String? = null,
)
