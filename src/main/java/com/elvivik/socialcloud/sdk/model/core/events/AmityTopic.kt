/*
 * Turns each object that can be subscribed to into an MQTT topic string, wrapped in a Single so
 * the string can be worked out lazily. Network-wide topics sit under the signed-in user's id.
 * Object topics reuse the object's server path and use the MQTT wildcards "+" (exactly one level)
 * and "#" (that level and everything below) to widen the match. Each subclass also carries a fixed
 * nonce string naming its kind.
 */
package com.elvivik.socialcloud.sdk.model.core.events

import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.domain.topic.UserTopicGeneratorUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import io.reactivex.rxjava3.core.Single

/**
 * An MQTT topic the SDK can subscribe to. Object topics are built from the object's path on the
 * server; the network-wide topics from the signed-in user's id.
 */
sealed class AmityTopic(val nonce: String) {

    /**
     * Object-based subclasses emit their topic at once with Single.just. User-based ones defer
     * reading the user id until the Single is subscribed.
     */
    abstract fun generateTopic(): Single<String>

    class NETWORK : AmityTopic("network") {
        override fun generateTopic(): Single<String> = userTopic("network")
    }

    class SMART_CHANNEL : AmityTopic("smart-channel") {
        override fun generateTopic(): Single<String> = userTopic("channel/#")
    }

    class SMART_MESSAGE_FEED : AmityTopic("smart-message-feed") {
        override fun generateTopic(): Single<String> = userTopic("message-feed/#")
    }

    class SMART_MESSAGE : AmityTopic("smart-message") {
        override fun generateTopic(): Single<String> = userTopic("message/#")
    }

    class USER_MARKER : AmityTopic("user-marker") {
        override fun generateTopic(): Single<String> = userTopic("marker/#")
    }

    /**
     * "/#" widens the channel path to the channel itself and every level under it.
     */
    class CHANNEL(val channel: AmityChannel) : AmityTopic("channel") {
        override fun generateTopic(): Single<String> = Single.just(channel.path + "/#")
    }

    class SUB_CHANNEL(val subChannel: AmitySubChannel) : AmityTopic("sub-channel") {
        override fun generateTopic(): Single<String> = Single.just(subChannel.path + "/#")
    }

    class MESSAGE(val message: AmityMessage) : AmityTopic("message") {
        /**
         * No wildcard, so only this message's own path is matched.
         */
        override fun generateTopic(): Single<String> = Single.just(message.path)
    }

    class COMMUNITY(val community: AmityCommunity, val events: AmityCommunityEvents) : AmityTopic("community") {
        override fun generateTopic(): Single<String> {
            // Post and story topics live under a social prefix, and only the first "/community" is
            // rewritten. For example, "/x/community/c1" becomes "/x/social/community/c1".
            val socialPath = community.path.replaceFirst("/community", "/social/community")
            return Single.just(
                when (events) {
                    AmityCommunityEvents.COMMUNITY -> community.path
                    // "+" matches exactly one level, so this covers each post, such as
                    // ".../post/p1", but not the comments beneath it.
                    AmityCommunityEvents.POSTS -> "$socialPath/post/+"
                    // Matches comments one level under any post, but not the post events
                    // themselves.
                    AmityCommunityEvents.COMMENTS -> "$socialPath/post/+/comment/+"
                    // "#" matches the post level and everything below it, so posts and their
                    // comments arrive together.
                    AmityCommunityEvents.POSTS_AND_COMMENTS -> "$socialPath/post/#"
                    // Same wildcard scheme as posts, applied to the story branch of the community.
                    AmityCommunityEvents.STORIES_AND_COMMENTS -> "$socialPath/story/#"
                }
            )
        }
    }

    class USER(val user: AmityUser, val events: AmityUserEvents) : AmityTopic("user") {
        /**
         * A use case builds the Single for user topics, so the path layout for each
         * AmityUserEvents value lives there and not in this class.
         */
        override fun generateTopic(): Single<String> = UserTopicGeneratorUseCase().execute(user, events)
    }

    class COMMENT(val comment: AmityComment, val events: AmityCommentEvents) : AmityTopic("comment") {
        /**
         * The comment's own path, with no wildcard.
         */
        override fun generateTopic(): Single<String> = Single.just(comment.path)
    }

    /**
     * fromCallable reads CoreClient.getUserId() each time the Single is subscribed, not when the
     * topic is created. If that read throws, the Single emits the error. User "u1" with suffix
     * "marker/#" gives "user/u1/marker/#".
     */
    internal fun userTopic(suffix: String): Single<String> =
        Single.fromCallable { "user/${CoreClient.getUserId()}/$suffix" }
}
