/*
 * Builds the key for reactions on one referenced object: a SQL condition over the reaction table
 * and a map of the same values, with a null reaction name stored as an empty string.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType

class ReactionKeyCreator(
    val referenceType: AmityReactionReferenceType,
    val referenceId: String,
    val reactionName: String?
) : DynamicQueryStreamKeyCreator {
    override val filterQuery: String
        get() = getConditionStatement(referenceType, referenceId, reactionName)

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "referenceId" to referenceId,
            "reactionName" to (reactionName ?: ""),
            "referenceType" to referenceType.value
        )
    }

    private fun getConditionStatement(
        referenceType: AmityReactionReferenceType,
        targetId: String,
        reactionName: String?
    ): String {
        val baseQuery = "reaction.referenceType = '${referenceType.value}' and reaction.referenceId = '${targetId.replace("'", "''")}'"
        // This string is built even when the name is null, but it is used only for a non-empty
        // name; null and empty both match every reaction name.
        val reactionNameQuery =" and reaction.reactionName = '${reactionName?.replace("'", "''")}'"
        val finalQuery = if (reactionName != null && reactionName.isNotEmpty()) reactionNameQuery else ""

        return baseQuery + finalQuery
    }
}
