/*
 * Thin wrapper that binds one channel id to moderation calls: role changes, bans and mutes, each
 * handed to a fresh membership repository.
 */
package com.elvivik.socialcloud.sdk.api.chat.member

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import io.reactivex.rxjava3.core.Completable
import org.joda.time.Duration

/**
 * Moderator actions on the members of a channel.
 */
class AmityChannelModeration(
    private val channelId: String
) {
    /**
     * The returned Completables are cold in RxJava, so no change is made until the caller
     * subscribes.
     */
    fun addRole(role: String, userIds: List<String>): Completable =
        ChannelMembershipRepository().assignChannelRole(channelId, role, userIds)

    fun removeRole(role: String, userIds: List<String>): Completable =
        ChannelMembershipRepository().unassignChannelRole(channelId, role, userIds)

    fun banMembers(userIds: List<String>): Completable =
        ChannelMembershipRepository().banChannelUsers(channelId, userIds)

    fun unbanMembers(userIds: List<String>): Completable =
        ChannelMembershipRepository().unbanChannelUsers(channelId, userIds)

    fun muteMembers(userIds: List<String>, timeout: Duration): Completable =
        ChannelMembershipRepository().muteChannelUsers(channelId, timeout, userIds)

    fun unmuteMembers(userIds: List<String>): Completable =
        ChannelMembershipRepository().unmuteChannelUsers(channelId, userIds)
}
