/*
 * Holds one cached reaction. The creator user is attached after construction, and a reactive cache
 * tracks the reaction through ReactorObject by its reaction id.
 */
package com.elvivik.socialcloud.sdk.model.core.reaction

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/**
 * One user's reaction on a message, post, comment or story.
 */
data class AmityReaction(
    private val reactionId: String,
    private val referenceType: String,
    private val referenceId: String,
    private val reactionName: String,
    internal val creatorId: String,
    internal var user: AmityUser? = null,
    private val createdAt: DateTime? = null
) : ReactorObject {

    fun getReactionId(): String = reactionId

    /**
     * Parsed on every call, so an unrecognised stored type reads as MESSAGE.
     */
    fun getReferenceType(): AmityReactionReferenceType = AmityReactionReferenceType.enumOf(referenceType)

    fun getReferenceId(): String = referenceId

    fun getReactionName(): String = reactionName

    fun getCreatorId(): String = creatorId

    fun getCreator(): AmityUser? = user

    fun getCreatedAt(): DateTime? = createdAt

    override fun uniqueId(): String = reactionId

    /**
     * A reaction with no creation time reports the epoch, so any dated reaction counts as newer.
     */
    override fun updatedAt(): DateTime = createdAt ?: DateTime(0)
}
