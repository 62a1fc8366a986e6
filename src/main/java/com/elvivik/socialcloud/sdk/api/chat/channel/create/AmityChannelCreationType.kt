package com.elvivik.socialcloud.sdk.api.chat.channel.create

/**
 * An Object for creating a channel.
 *
 */
class AmityChannelCreationType internal constructor(
    private val displayName: String
) {
    /**
     * Creates a community channel.
     *
     * @return Community channel builder
     */
    fun community(): AmityCommunityChannelCreator.Builder {
        // Display name chosen at createChannel() is carried into every builder type.
        return AmityCommunityChannelCreator.Builder(displayName)
    }

    /**
     * Creates a live channel.
     *
     * @return Live channel builder
     */
    fun live(): AmityLiveChannelCreator.Builder {
        return AmityLiveChannelCreator.Builder(displayName)
    }

    /**
     * Creates conversation channel with a user.
     *
     * @param userId Other user's ID
     * @return Create conversation builder
     */
    fun conversation(userId: String): AmityConversationChannelCreator.Builder {
        // A single user is wrapped in a one-element set, so both overloads share one code path.
        return conversation(setOf(userId))
    }

    /**
     * Creates a conversation channel with other users.
     *
     * @param userIds Array of user IDs that you want to start conversation with
     * @return Create Conversation builder
     */
    fun conversation(userIds: Set<String>): AmityConversationChannelCreator.Builder {
        // A set removes duplicate user IDs before they reach the builder.
        return AmityConversationChannelCreator.Builder(userIds, displayName)
    }
}
