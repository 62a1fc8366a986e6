package com.elvivik.socialcloud.sdk.core.data.reaction.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer to removing a reaction.
 */
data class ReactionRemovedDto(
    @SerializedName("removed") val removed: Boolean = false
)
