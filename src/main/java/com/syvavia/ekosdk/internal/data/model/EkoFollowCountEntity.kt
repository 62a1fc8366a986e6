/*
 * Room row of follow counts for one user, keyed by userId. Equality covers the id and all three
 * counts, and the string form lists them.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.annotation.NonNull
import androidx.room.Entity
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId

@Entity(primaryKeys = ["userId"])
class EkoFollowCountEntity(
        @NonNull
        var userId: String = ObjectId.get().toHexString(),
        var followerCount: Int? = 0,
        var followingCount: Int? = 0,
        var pendingCount: Int? = 0,
) : EkoObject() {
    override fun getId(): String {
        return userId
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other === this -> true
            else -> {
                // The safe cast makes objects of any other type unequal instead of throwing.
                val o = other as? EkoFollowCountEntity
                o != null && java.util.Objects.equals(userId, o.userId) && Objects.equal(followerCount, o.followerCount) &&
                        Objects.equal(followingCount, o.followingCount) &&
                        Objects.equal(pendingCount, o.pendingCount)
            }
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(userId, followerCount, followingCount, pendingCount)
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        // If the helper is null, also is skipped and run still passes null to the base method.
        return toStringHelper?.also {
            toStringHelper.add("userId", userId)
            toStringHelper.add("followerCount", followerCount)
            toStringHelper.add("followingCount", followingCount)
            toStringHelper.add("pendingCount", pendingCount)
        }.run {
            super.internalToString(this)
        }
    }
}
