/*
 * Records that a user in a community holds one named permission, with value equality over
 * community, user and permission name. Only the create factory runs the arguments through
 * checkValidId, and the primary constructor stores them as given.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions.checkValidId
import com.google.common.base.MoreObjects.toStringHelper
import com.google.common.base.Objects

data class CommunityMembershipPermissionEntity(val communityId: String, val userId: String, val permissionName: String) :
    EkoPermissionObject() {
    companion object {
        @JvmStatic
        fun create(communityId: String, userId: String, permissionName: String): CommunityMembershipPermissionEntity {
            return CommunityMembershipPermissionEntity(
                checkValidId(communityId, "communityId"),
                checkValidId(userId, "userId"),
                checkValidId(permissionName, "permissionName")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // Requiring the exact same class keeps equals symmetric, since subclasses cannot match.
        if (other.javaClass != javaClass) return false
        return (other as CommunityMembershipPermissionEntity).run {
            Objects.equal(this@CommunityMembershipPermissionEntity.communityId, this.communityId) &&
                    Objects.equal(this@CommunityMembershipPermissionEntity.userId, this.userId) &&
                    Objects.equal(this@CommunityMembershipPermissionEntity.permissionName, this.permissionName)
        }
    }

    /**
     * Built from the same fields that equals compares, so entities that are equal always hash
     * alike.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(communityId, userId, permissionName)
    }

    /**
     * Produces Guava's form, for example CommunityMembershipPermissionEntity{communityId=c1,
     * userId=u1, permissionName=post}.
     */
    override fun toString(): String {
        return toStringHelper(this)
            .add("communityId", communityId)
            .add("userId", userId)
            .add("permissionName", permissionName)
            .toString()
    }
}
