/*
 * Represents one permission name held by a user in a channel, compared by value across all three
 * string fields. Instances built through create pass each argument through checkValidId first,
 * while the primary constructor accepts values unchecked.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions.checkValidId
import com.google.common.base.MoreObjects.toStringHelper
import com.google.common.base.Objects

data class ChannelMembershipPermissionEntity(val channelId: String, val userId: String, val permissionName: String) :
    EkoPermissionObject() {
    companion object {
        @JvmStatic
        fun create(channelId: String, userId: String, permissionName: String): ChannelMembershipPermissionEntity {
            return ChannelMembershipPermissionEntity(
                checkValidId(channelId, "channelId"),
                checkValidId(userId, "userId"),
                checkValidId(permissionName, "permissionName")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // An exact runtime class match is required, so a subclass instance never equals this one.
        if (other.javaClass != javaClass) return false
        return (other as ChannelMembershipPermissionEntity).run {
            Objects.equal(this@ChannelMembershipPermissionEntity.channelId, this.channelId) &&
                    Objects.equal(this@ChannelMembershipPermissionEntity.userId, this.userId) &&
                    Objects.equal(this@ChannelMembershipPermissionEntity.permissionName, this.permissionName)
        }
    }

    /**
     * Hashes the same three fields that equals compares, so equal entities always produce the same
     * hash.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(channelId, userId, permissionName)
    }

    override fun toString(): String {
        return toStringHelper(this)
            .add("channelId", channelId)
            .add("userId", userId)
            .add("permissionName", permissionName)
            .toString()
    }
}
