/*
 * Holds one membership with its roles and permissions, and exposes them through RoleEkoObject and
 * PermissionEkoObject so shared role and permission code can read them. equals and hashCode cover
 * all nine fields, while toString reports only a few of them.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.PermissionEkoObject
import com.syvavia.ekosdk.RoleEkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject

/**
 * Local cache record of one user's membership in a community (table "community_membership").
 * Roles and permissions resolve against the community, so the role and permission DAOs store
 * them per community and user.
 */
class CommunityMembershipEntity : EkoObject(), RoleEkoObject, PermissionEkoObject {

    /**
     * The record's own id, returned by getId and kept apart from userId and communityId; all three
     * start empty.
     */
    private var id = ""
    private var userId: String = ""
    var communityId: String = ""
    var channelId: String? = null
    var communityMembership: String? = null
    var metadata: JsonObject? = null
    /**
     * Nullable, but starts as false rather than null.
     */
    var isBanned: Boolean? = false
    private var roles: AmityRoles = AmityRoles()
    private var permissions: AmityPermissions = AmityPermissions()

    override fun getId(): String {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    /**
     * Both reference ids return communityId, so roles and permissions are keyed by the community
     * and never by channelId.
     */
    override fun getReferenceRoleId(): String {
        return communityId
    }

    override fun getReferencePermissionId(): String {
        return communityId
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

    /** A null value stores empty roles. */
    fun setRoles(roles: AmityRoles?) {
        this.roles = roles ?: AmityRoles()
    }

    override fun getPermissions(): AmityPermissions {
        return permissions
    }

    /** A null value stores empty permissions. */
    fun setPermissions(permissions: AmityPermissions?) {
        this.permissions = permissions ?: AmityPermissions()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Uses is rather than an exact class match, so a subclass instance can compare equal.
        // Objects.equal treats two nulls as equal for the nullable fields.
        return other is CommunityMembershipEntity
                && other.id == id
                && other.userId == userId
                && other.communityId == communityId
                && Objects.equal(other.channelId, channelId)
                && Objects.equal(other.communityMembership, communityMembership)
                && Objects.equal(other.metadata, metadata)
                && Objects.equal(other.isBanned, isBanned)
                && Objects.equal(other.roles, roles)
                && Objects.equal(other.permissions, permissions)
    }

    override fun hashCode(): Int {
        // Covers the same nine fields as equals, so equal memberships always hash alike.
        return Objects.hashCode(id, userId, communityId, channelId, communityMembership, metadata, isBanned, roles, permissions)
    }

    /**
     * Adds only id, userId, communityId, communityMembership and isBanned, leaving channelId,
     * metadata, roles and permissions out of the text. A null helper adds nothing before the
     * parent's result is returned.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.apply {
            add("id", id)
            add("userId", userId)
            add("communityId", communityId)
            add("communityMembership", communityMembership)
            add("isBanned", isBanned)
        }
        return super.internalToString(toStringHelper)
    }
}
