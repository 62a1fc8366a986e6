package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject

/**
 * Local cache record of one user's membership in a community (table "community_membership").
 */
class CommunityMembershipEntity : EkoObject() {

    private var id = ""
    var userId: String = ""
    var communityId: String = ""
    var channelId: String? = null
    var communityMembership: String? = null
    var metadata: JsonObject? = null
    var isBanned: Boolean? = false
    var roles: AmityRoles? = null
    var permissions: AmityPermissions? = null

    override fun getId(): String {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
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
        return Objects.hashCode(id, userId, communityId, channelId, communityMembership, metadata, isBanned, roles, permissions)
    }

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
