/*
 * Holds the optional id returned when a reaction is added.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction.dto

internal data class ReactionAddedDto(val addedId: String?)
