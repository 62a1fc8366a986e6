/*
 * Describes one story target: its ids, type and story timestamps.
 */
package com.elvivik.socialcloud.sdk.dto.social.story

import org.joda.time.DateTime

/**
 * Only lastStorySeenExpiresAt can be reassigned.
 */
data class StoryTargetDto(
    val targetId: String?,
    val targetPublicId: String?,
    val targetType: String?,
    val lastStoryExpiresAt: DateTime?,
    var lastStorySeenExpiresAt: DateTime?,
    val targetUpdatedAt: DateTime?
)
