package com.elvivik.socialcloud.sdk.model.core.mention

/**
 * Both fields may be null; nothing here requires type and userIds to be set together.
 */
class AmityMentioneeTarget internal constructor(
    /** Get the type of Mentionee target. */
    val type: String? = null,

    /** Get the ids of the mentioned users */
    val userIds: List<String>? = null
)
