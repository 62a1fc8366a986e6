/*
 * Value type that pairs a community id with a category id. Equality, hash code and string form all
 * use both ids, so two entities for the same pair are equal and hash alike.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.MoreObjects
import com.google.common.base.Objects

data class EkoCategoryEntity(
    val communityId: String,
    val categoryId: String
) : EkoCategoryObject() {

    override fun equals(o: Any?): Boolean {
        if (o == null) {
            return false
        }

        if (o === this) {
            return true
        }

        // Comparing exact runtime classes means a subclass instance never equals this type, even
        // when both ids match.
        if (o.javaClass != javaClass) {
            return false
        }

        val that = o as EkoCategoryEntity
        return Objects.equal(this.communityId, that.communityId)
            && Objects.equal(this.categoryId, that.categoryId)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(communityId, categoryId)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
            .add("communityId", communityId)
            .add("categoryId", categoryId)
            .toString()
    }

    companion object {

        @JvmStatic
        fun create(communityId: String, categoryId: String): EkoCategoryEntity {
            return EkoCategoryEntity(communityId, categoryId)
        }

    }

}
