/*
 * Holds one user's profile, moderation state and presence timestamp as a mutable record on top of
 * EkoObject, and gives it value semantics. The identifier exposed through getId is userId, which
 * gets a generated ObjectId hex string when the caller passes none. internalToString, equals and
 * hashCode all cover the same thirteen fields, so debug output, equality and hashing agree with
 * each other. isDeleted is the one constructor property left out of all three.
 */
package com.elvivik.socialcloud.sdk.entity.core.user

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

open class UserEntity(
    var userId: String = ObjectId.get().toHexString(),
    var mid: String = "",
    var path: String = "",
    var displayName: String? = null,
    var roles: AmityRoles? = null,
    var permissions: AmityPermissions? = null,
    var flagCount: Int = 0,
    var metadata: JsonObject? = null,
    var avatarFileId: String? = null,
    var avatarCustomUrl: String? = null,
    var description: String? = null,
    var isGlobalBan: Boolean = false,
    var isDeleted: Boolean = false,
    var lastHeartbeat: DateTime? = null
) : EkoObject() {

    override fun getId(): String = userId

    /**
     * Adds the fields to the caller's helper in declaration order, then returns whatever
     * EkoObject's version builds from that filled helper.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper): String {
        toStringHelper.add("userId", userId)
                .add("mid", mid)
                .add("path", path)
                .add("displayName", displayName)
                .add("roles", roles)
                .add("permissions", permissions)
                .add("flagCount", flagCount)
                .add("metadata", metadata)
                .add("avatarFileId", avatarFileId)
                .add("avatarCustomUrl", avatarCustomUrl)
                .add("description", description)
                .add("isGlobalBan", isGlobalBan)
                .add("lastHeartbeat", lastHeartbeat)

        return super.internalToString(toStringHelper)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }
        // Requires an exact runtime class match. An instance of a subclass therefore never equals
        // a plain UserEntity, even with identical fields, and equals stays symmetric.
        if (other.javaClass != this.javaClass) {
            return false
        }

        other as UserEntity
        // Two users that differ only in isDeleted compare equal. roles, permissions and metadata
        // are compared through their own equals implementations.
        return this.userId == other.userId &&
                this.mid == other.mid &&
                this.path == other.path &&
                this.displayName == other.displayName &&
                this.roles == other.roles &&
                this.permissions == other.permissions &&
                this.flagCount == other.flagCount &&
                this.metadata == other.metadata &&
                this.avatarFileId == other.avatarFileId &&
                this.avatarCustomUrl == other.avatarCustomUrl &&
                this.description == other.description &&
                this.isGlobalBan == other.isGlobalBan &&
                this.lastHeartbeat == other.lastHeartbeat
    }

    /**
     * Hashes exactly the fields that equals compares, so equal users get equal hashes. Because
     * every one of them is a var, the hash follows the current values.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
                userId,
                mid,
                path,
                displayName,
                roles,
                permissions,
                flagCount,
                metadata,
                avatarFileId,
                avatarCustomUrl,
                description,
                isGlobalBan,
                lastHeartbeat
        )
    }
}
