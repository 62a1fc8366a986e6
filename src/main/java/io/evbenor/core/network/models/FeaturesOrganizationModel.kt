/*
 * Serializable model holding a nullable list of organization strings.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class FeaturesOrganizationModel(
    val organization: List<String>?,
)
