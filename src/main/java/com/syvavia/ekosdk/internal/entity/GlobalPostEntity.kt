/*
 * Records where one post sits in a paged global feed: a post id plus the page number and rank it
 * was listed at. Equality, hashing and the debug string are all built from those same three
 * fields, so two entries for one post on different pages or ranks are distinct.
 */
package com.syvavia.ekosdk.internal.entity

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId

open class GlobalPostEntity: EkoObject() {

    /**
     * Defaults to a newly generated object id, so a fresh instance never starts without a key;
     * getId returns this value.
     */
    var postId: String = ObjectId.get().toHexString()

    var pageNumber : Int = 0

    var rank : Int = 0

    override fun getId(): String? {
        return postId
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // A non-GlobalPostEntity makes the safe cast yield null, so the result is false rather
        // than a ClassCastException.
        val that = other as? GlobalPostEntity
        return that != null
                && postId == that.postId
                && pageNumber == that.pageNumber
                && rank == that.rank
    }

    override fun hashCode(): Int {
        return Objects.hashCode(postId,pageNumber,rank)
    }

    /**
     * A null helper skips the fields but is still handed to the base implementation.
     */
    override fun internalToString(helper: MoreObjects.ToStringHelper?): String {
        helper?.apply {
            add("postId", postId)
            add("pageNumber",pageNumber)
            add("rank",rank)
        }
        return super.internalToString(helper)
    }

}
