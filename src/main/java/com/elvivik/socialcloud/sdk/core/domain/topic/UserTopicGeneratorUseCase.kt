/*
 * Builds a topic string for a user and an event kind, wrapped in a Single. USER returns the user's
 * own path, and the other kinds return a social-prefixed form of that path with post or comment
 * segments appended.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import com.elvivik.socialcloud.sdk.model.core.events.AmityUserEvents
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Single

class UserTopicGeneratorUseCase : TopicGenerationUseCase() {

    fun execute(user: AmityUser, events: AmityUserEvents): Single<String> {
        return when (events) {
            AmityUserEvents.USER -> {
                Single.just(user.path)
            }
            AmityUserEvents.POSTS -> {
                Single.just(generateSocialPath(user) + "/post/+")
            }
            AmityUserEvents.COMMENTS -> {
                Single.just(generateSocialPath(user) + "/post/+/comment/+")
            }
            AmityUserEvents.POSTS_AND_COMMENTS -> {
                Single.just(generateSocialPath(user) + "/post/#")
            }
        }
    }

    private fun generateSocialPath(user: AmityUser): String {
        // For example, the path "n/user/u1" gives the prefix "n" and the remainder "/user/u1",
        // which combine to "n/social/user/u1". If the path has no "/user", the prefix is the whole
        // path, the remainder is empty, and the result ends in "/social".
        val networkPrefix = user.path.substringBefore("/user")
        val networkPath = user.path.substring(networkPrefix.length)
        return "$networkPrefix/social$networkPath"
    }

}
