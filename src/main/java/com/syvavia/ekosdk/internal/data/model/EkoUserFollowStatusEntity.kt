/*
 * Room entity for one follow link from a source user to a target user, with a nullable status
 * string. The id, sourceUserId and targetUserId fields each default to a newly generated ObjectId
 * hex string. equals, hashCode and the debug string all use these four fields.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

import org.amity.types.ObjectId

@Entity
data class EkoUserFollowStatusEntity
constructor(
    @ColumnInfo(name = "id")
    @PrimaryKey
    private var id: String = ObjectId.get().toHexString(),
    @ColumnInfo var sourceUserId: String = ObjectId.get().toHexString(),
    @ColumnInfo var targetUserId: String = ObjectId.get().toHexString(),
    @ColumnInfo var status: String? = null
) : EkoObject() {

    companion object {
        const val NONCE = 11
    }

    override fun getId(): String = id

    fun setId(id: String) {
        this.id = id
    }

    // Two entities are equal only when id, both user ids and status all match, so a status change
    // makes them unequal.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) {
            return true
        }
        return when (other) {
            !is EkoUserFollowStatusEntity -> false
            else -> Objects.equal(id, other.id) &&
                Objects.equal(sourceUserId, other.sourceUserId) &&
                Objects.equal(targetUserId, other.targetUserId) &&
                Objects.equal(status, other.status)
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
            id,
            sourceUserId,
            targetUserId,
            status
        )
    }

    // A null helper skips the fields, and the base method still builds the result.
    override fun internalToString(helper: MoreObjects.ToStringHelper?): String {
        helper?.apply {
            add("id", id)
            add("sourceUserId", sourceUserId)
            add("targetUserId", targetUserId)
            add("status", status)
        }
        return super.internalToString(helper)
    }
}
