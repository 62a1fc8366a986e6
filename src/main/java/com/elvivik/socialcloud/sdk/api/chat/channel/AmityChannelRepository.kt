package com.elvivik.socialcloud.sdk.api.chat.channel

import com.elvivik.socialcloud.sdk.api.chat.channel.create.AmityChannelCreationType
import com.elvivik.socialcloud.sdk.api.chat.channel.query.AmityChannelQueryType
import com.elvivik.socialcloud.sdk.api.chat.channel.update.AmityChannelUpdate
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelModeration
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelParticipation
import com.elvivik.socialcloud.sdk.api.chat.notification.AmityChannelNotification
import com.elvivik.socialcloud.sdk.chat.domain.channel.ChannelLiveObjectUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.GetChannelsUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.JoinChannelUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.LeaveChannelUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.moderation.MuteChannelUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.moderation.UnMuteChannelUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.GetTotalChannelsUnreadInfoUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.unread.UserUnread
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlin.ReplaceWith
import org.joda.time.Duration

/**
 * A Core API for creating a channel, querying channels and updating a channel
 *
 * @see [AmityChannel]
 * @see [AmityChannelCreationType]
 * @see [AmityChannelQueryType]
 * @see [AmityChannelUpdate]
 */
class AmityChannelRepository {

    /**
     * Creates a channel.
     *
     * To create a channel, call create() after passing the required parameters.
     *
     * A channel will be created when you call the create() method.
     *
     * @param displayName channel name
     * @return [AmityChannelCreationType]
     */
    fun createChannel(displayName: String): AmityChannelCreationType {
        // Nothing is sent here; the channel is created only when create() is called on the built
        // creator.
        return AmityChannelCreationType(displayName)
    }

    /**
     * Queries channels.
     *
     * @return An object for choosing the type of channel query.
     *
     */
    fun getChannels(): AmityChannelQueryType {
        // Returns a chooser only; no query runs until a query type is picked and built.
        return AmityChannelQueryType()
    }

    /**
     * Gets the information of the given channel.
     *
     */
    fun getChannel(channelId: String): Flowable<AmityChannel> {
        // The returned stream emits the channel each time it changes, not just once.
        return ChannelLiveObjectUseCase().execute(channelId)
    }

    /**
     * Joins a [channel][AmityChannel].
     *
     * Joins a [channel][AmityChannel] with channel ID that you provide. To leave a
     * [channel][AmityChannel], use leaveChannel().
     *
     * @param channelId ID of the [channel][AmityChannel]
     */
    fun joinChannel(channelId: String): Single<AmityChannel> {
        return JoinChannelUseCase().execute(channelId)
    }

    /**
     * Leaves the given channel.
     *
     * @param channelId ID of the [AmityChannel]
     * @return A Completable
     */
    fun leaveChannel(channelId: String): Completable {
        return LeaveChannelUseCase().execute(channelId)
    }

    /**
     * Updates the given channel.
     *
     * @param channelId channel ID
     * @return Channel update builder
     */
    @Deprecated("This function is deprecated, please use AmityChatClient.newChannelRepository().editChannel() instead", replaceWith = ReplaceWith(expression = "AmityChatClient.newChannelRepository().editChannel()", imports = ["com.elvivik.socialcloud.sdk.api.chat.subchannel.AmityChannelRepository"]))
    fun updateChannel(channelId: String): AmityChannelUpdate.Builder {
        // Same builder as editChannel; kept only so existing callers still compile.
        return AmityChannelUpdate.Builder(channelId)
    }

    /**
     * Updates the given channel.
     *
     * @param channelId channel ID
     * @return Channel update builder
     */
    fun editChannel(channelId: String): AmityChannelUpdate.Builder {
        return AmityChannelUpdate.Builder(channelId)
    }

    /**
     * @return An object containing all membership related functions of [AmityChannel]
     */
    fun membership(channelId: String): AmityChannelParticipation {
        // Returns a helper scoped to this channel ID; no request is made until one of its
        // functions is called.
        return AmityChannelParticipation(channelId)
    }

    /**
     * @return An object containing all moderation related functions of [AmityChannel]
     */
    fun moderation(channelId: String): AmityChannelModeration {
        // Returns a helper scoped to this channel ID; no request is made until one of its
        // functions is called.
        return AmityChannelModeration(channelId)
    }

    /**
     * @return (Deprecated) An object containing all notification related functions of [AmityChannel]
     */
    @Deprecated("Use AmityCoreClient.notification.channel(channelId: String) instead")
    fun notification(channelId: String): AmityChannelNotification {
        // Returns a helper scoped to this channel ID; no request is made until one of its
        // functions is called.
        return AmityChannelNotification(channelId)
    }
    /**
     * Mutes a [channel][AmityChannel] for the given duration.
     *
     */
    fun muteChannel(channelId: String, timeout: Duration): Completable {
        // Completes once the mute request finishes; the duration is passed through to the use case
        // as given.
        return MuteChannelUseCase().execute(channelId, timeout)
    }

    /**
     * Unmutes a [channel][AmityChannel].
     *
     */
    fun unmuteChannel(channelId: String): Completable {
        return UnMuteChannelUseCase().execute(channelId)
    }

    /**
     * Gets the channels with the given IDs.
     */
    fun getChannels(channelIds: List<String>): Flowable<List<AmityChannel>> {
        // Differs from the no-argument getChannels: this runs a lookup by ID and returns a stream,
        // not a query chooser.
        return GetChannelsUseCase().execute(channelIds)
    }

    /**
     * Gets the total unread information over all channels.
     */
    fun getTotalChannelsUnreadInfo(): Flowable<UserUnread> {
        // Totals are aggregated over all channels, so one stream covers the unread state for the
        // whole user.
        return GetTotalChannelsUnreadInfoUseCase().execute()
    }

}
