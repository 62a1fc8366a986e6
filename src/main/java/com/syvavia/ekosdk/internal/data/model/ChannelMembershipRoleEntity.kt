/*
 * Represents one role name assigned to a user in a channel, with value equality over channel, user
 * and role name. The create factory routes every argument through checkValidId, and direct
 * construction skips that step.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions.checkValidId
import com.google.common.base.MoreObjects.toStringHelper
import com.google.common.base.Objects

data class ChannelMembershipRoleEntity(val channelId: String, val userId: String, val roleName: String) :
    EkoRoleObject() {
    companion object {
        @JvmStatic
        fun create(channelId: String, userId: String, roleName: String): ChannelMembershipRoleEntity {
            return ChannelMembershipRoleEntity(
                checkValidId(channelId, "channelId"),
                checkValidId(userId, "userId"),
                checkValidId(roleName, "roleName")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // Comparing javaClass rather than using an is check means only instances of exactly this
        // class can be equal.
        if (other.javaClass != javaClass) return false
        return (other as ChannelMembershipRoleEntity).run {
            Objects.equal(this@ChannelMembershipRoleEntity.channelId, this.channelId) &&
                    Objects.equal(this@ChannelMembershipRoleEntity.userId, this.userId) &&
                    Objects.equal(this@ChannelMembershipRoleEntity.roleName, this.roleName)
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(channelId, userId, roleName)
    }

    override fun toString(): String {
        // Guava renders this as the simple class name followed by the three fields in braces, for
        // example ChannelMembershipRoleEntity{channelId=c1, userId=u1, roleName=admin}.
        return toStringHelper(this)
            .add("channelId", channelId)
            .add("userId", userId)
            .add("roleName", roleName)
            .toString()
    }
}
