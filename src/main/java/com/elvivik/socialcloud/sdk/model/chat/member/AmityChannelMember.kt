/*
 * Holds one channel membership as cached, exposing its private constructor fields through
 * Java-style getters. A reactive cache can track it through ReactorObject. The user field starts
 * null and is set after construction.
 */
package com.elvivik.socialcloud.sdk.model.chat.member

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.ReactorObject
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * One user's membership of a channel; user is filled in by ChannelMemberComposerUseCase.
 */
@Parcelize
data class AmityChannelMember(
    private val channelId: String,
    internal val userId: String,
    private val membership: String,
    private val isBanned: Boolean,
    private val isMuted: Boolean,
    private val roles: AmityRoles,
    private val permissions: AmityPermissions,
    private val readToSegment: Int,
    private val lastMentionedSegment: Int,
    private val createdAt: DateTime,
    private val updatedAt: DateTime,
    internal var user: AmityUser? = null
) : Parcelable, ReactorObject {

    fun getChannelId() = channelId

    fun getUserId() = userId

    fun getUser() = user

    /**
     * Parsed from the raw string on every call, so a value the enum does not know reads as NONE
     * instead of throwing.
     */
    fun getMembership(): AmityMembershipType = AmityMembershipType.enumOf(membership)

    fun isBanned() = isBanned

    fun isMuted() = isMuted

    fun getRoles() = roles

    fun getPermissions() = permissions

    fun getCreatedAt() = createdAt

    fun getUpdatedAt() = updatedAt

    /**
     * The key is the user id alone, so the same user in two channels has the same unique id.
     */
    override fun uniqueId(): String = userId

    override fun updatedAt(): DateTime = updatedAt
}
