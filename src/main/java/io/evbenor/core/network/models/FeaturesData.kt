/*
 * Holds optional feature settings: one wrapper under logrocket, and a list of wrappers that can
 * also be read from the key lr2.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class FeaturesData(
    @JsonNames("logrocket") val logrocket: FeaturesOrganizationModelWrapper?,
    @JsonNames("lr2") val newCallstatsOrganization: List<FeaturesOrganizationModelWrapper>?
)
