/*
 * Holds poll create, vote and view permissions under snake_case serial names; decoding requires
 * all three keys, since none has a default.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantPollPreset (
    @SerialName("can_create")
    val canCreate: Boolean,
    @SerialName("can_vote")
    val canVote: Boolean,
    @SerialName("can_view")
    val canView: Boolean
)
