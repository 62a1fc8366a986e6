/*
 * Holds one user's membership in one channel: membership type, read and mention segment positions,
 * mute and ban flags, and the roles and permissions that apply in that channel. The create factory
 * fills in the composite id, channelId and userId together. With the no-arg constructor, callers
 * must set these themselves, because id and userId start empty and channelId starts random. Role
 * and permission lookups use the channelId as their reference. equals, hashCode and the debug
 * string all cover the same ten fields.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.PermissionEkoObject
import com.syvavia.ekosdk.RoleEkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId

class ChannelMembershipEntity : EkoObject(), RoleEkoObject, PermissionEkoObject {

    /**
     * Starts empty. Only create sets it from the channel and user ids.
     */
    private var id = ""

    /**
     * Defaults to a newly generated ObjectId hex, so a bare instance points at a channel id that
     * matches no real channel until it is assigned.
     */
    var channelId: String = ObjectId.get().toHexString()

    private var userId = ""

    /**
     * Stored as the API key string of AmityMembershipType, starting at NONE's key.
     */
    var membership: String = AmityMembershipType.NONE.apiKey

    private var roles: AmityRoles = AmityRoles()

    /**
     * Segment positions start at 0 for a fresh membership.
     */
    var readToSegment: Int = 0

    var lastMentionedSegment: Int = 0

    var isMuted: Boolean = false

    var isBanned: Boolean = false

    private var permissions: AmityPermissions = AmityPermissions()

    override fun getId(): String {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    /**
     * Roles are scoped by channelId rather than by the membership's own composite id.
     */
    override fun getReferenceRoleId(): String {
        return channelId
    }

    /**
     * Permissions are scoped by channelId, the same as roles.
     */
    override fun getReferencePermissionId(): String {
        return channelId
    }

    override fun getUserId(): String {
        return userId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun getRoles(): AmityRoles {
        return roles
    }

    fun setRoles(roles: AmityRoles) {
        this.roles = roles
    }

    override fun getPermissions(): AmityPermissions {
        return permissions
    }

    fun setPermissions(permissions: AmityPermissions) {
        this.permissions = permissions
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // The type check comes before the identity check. The result is the same either way,
        // because an identical reference always passes the type check.
        if (other !is ChannelMembershipEntity) {
            return false
        }
        if (other === this) {
            return true
        }
        // Roles and permissions are compared with their own equals, and all ten fields must match.
        return other.id == id
                && other.userId == userId
                && other.channelId == channelId
                && other.readToSegment == readToSegment
                && other.lastMentionedSegment == lastMentionedSegment
                && other.membership == membership
                && other.isMuted == isMuted
                && other.isBanned == isBanned
                && other.roles == roles
                && other.permissions == permissions
    }

    override fun hashCode(): Int {
        // Uses Guava's Objects.hashCode over the same ten fields that equals compares, so equal
        // memberships hash alike.
        return Objects.hashCode(
            id,
            userId,
            channelId,
            readToSegment,
            lastMentionedSegment,
            membership,
            isMuted,
            isBanned,
            roles,
            permissions
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        if (toStringHelper != null) {
            toStringHelper.add("id", id)
                .add("userId", userId)
                .add("channelId", channelId)
                .add("readToSegment", readToSegment)
                .add("lastMentionedSegment", lastMentionedSegment)
                .add("membership", membership)
                .add("isMuted", isMuted)
                .add("isBanned", isBanned)
                .add("roles", roles)
                .add("permissions", permissions)
        }
        // A null helper skips the field additions and goes straight to the superclass.
        return super.internalToString(toStringHelper)
    }

    companion object {
        /**
         * For example, create("c1", "u7") yields id "c1#u7", channelId "c1" and userId "u7". All
         * other fields keep their defaults.
         */
        fun create(channelId: String, userId: String): ChannelMembershipEntity {
            val channelMembershipDb = ChannelMembershipEntity()
            // membership id is "<channelId>#<userId>"
            channelMembershipDb.setId("$channelId#$userId")
            channelMembershipDb.channelId = channelId
            channelMembershipDb.setUserId(userId)
            return channelMembershipDb
        }
    }
}
