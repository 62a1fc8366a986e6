/*
 * Records that a user in a community holds one named role, compared by value across community,
 * user and role name. Callers who want checked input use create, which hands each argument to
 * checkValidId and stores its result.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions.checkValidId
import com.google.common.base.MoreObjects.toStringHelper
import com.google.common.base.Objects

data class CommunityMembershipRoleEntity(val communityId: String, val userId: String, val roleName: String) :
    EkoRoleObject() {
    companion object {
        @JvmStatic
        fun create(communityId: String, userId: String, roleName: String): CommunityMembershipRoleEntity {
            return CommunityMembershipRoleEntity(
                checkValidId(communityId, "communityId"),
                checkValidId(userId, "userId"),
                checkValidId(roleName, "roleName")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        // Null never matches, and the same reference matches at once without comparing fields.
        if (other == null) return false
        if (other === this) return true
        if (other.javaClass != javaClass) return false
        // The cast cannot fail because the class check above has already passed. Inside run, this
        // refers to the other entity.
        return (other as CommunityMembershipRoleEntity).run {
            Objects.equal(this@CommunityMembershipRoleEntity.communityId, this.communityId) &&
                    Objects.equal(this@CommunityMembershipRoleEntity.userId, this.userId) &&
                    Objects.equal(this@CommunityMembershipRoleEntity.roleName, this.roleName)
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(communityId, userId, roleName)
    }

    override fun toString(): String {
        return toStringHelper(this)
            .add("communityId", communityId)
            .add("userId", userId)
            .add("roleName", roleName)
            .toString()
    }
}
