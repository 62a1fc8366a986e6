/*
 * Holds one user's membership record in a community as a Parcelable data class, read through
 * explicit getters. Permissions is stored but has no getter. The ReactorObject methods report
 * updatedAt and userId.
 */
package com.elvivik.socialcloud.sdk.model.social.member

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.ReactorObject
import kotlinx.parcelize.Parcelize
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * This Class is a representative of the Amity Member.
 *
 * @property channelId the channel ID of the channel the member has been added to.
 */
@Parcelize
data class AmityCommunityMember(
    private val communityId: String = ObjectId.get().toHexString(),
    private val userId: String,
    private val channelId: String,
    private val isBanned: Boolean,
    private var roles: AmityRoles,
    private var permissions: AmityPermissions,
    private val createdAt: DateTime,
    private val updatedAt: DateTime,
    internal var user: AmityUser?
) : Parcelable, ReactorObject {

    /**
     * If the constructor is given no communityId, it defaults to a newly generated ObjectId in hex
     * form.
     */
    fun getCommunityId() = communityId

    fun getUserId() = userId

    fun getChannelId() = channelId

    fun isBanned() = isBanned

    fun getUser() = user

    fun getRoles() = roles

    fun getCreatedAt() = createdAt

    fun getUpdatedAt() = updatedAt

    /**
     * Returns the same timestamp as getUpdatedAt.
     */
    override fun updatedAt(): DateTime {
        return updatedAt
    }

    /**
     * The ID is userId alone, so records for one user in two communities report the same ID.
     */
    override fun uniqueId(): String {
        return userId
    }

}
