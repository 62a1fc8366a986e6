/*
 * Represents a community category as a mutable EkoObject whose identity is categoryId, with value
 * equality over all five of its fields.
 */
package com.elvivik.socialcloud.sdk.entity.social.category

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId

open class CommunityCategoryEntity : EkoObject() {

    var categoryId: String
    var name: String
    var avatarFileId: String? = null
    var metadata: JsonObject? = null
    var isDeleted: Boolean = false


    override fun getId(): String = categoryId


    /**
     * Properties without initializers get their values here: a newly generated ObjectId hex string
     * as the id and an empty name. A category built with no arguments is therefore fully
     * initialized.
     */
    init {
        this.categoryId = ObjectId.get().toHexString()
        this.name = ""

    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper): String {
        toStringHelper.add("categoryId", categoryId)
                .add("name", name)
                .add("avatarFileId", avatarFileId)
                .add("metadata", metadata)
                .add("isDeleted", isDeleted)

        return super.internalToString(toStringHelper)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null) {
            return false
        }
        if (obj === this) {
            return true
        }
        // Requires the exact same runtime class, which keeps equals symmetric between this open
        // class and any subclass.
        if (obj.javaClass != this.javaClass) {
            return false
        }

        obj as CommunityCategoryEntity

        return this.categoryId == obj.categoryId &&
                this.name == obj.name &&
                this.avatarFileId == obj.avatarFileId &&
                this.metadata == obj.metadata &&
                this.isDeleted == obj.isDeleted
    }

    /**
     * Uses the same five fields as equals, including isDeleted, so equal categories produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
                categoryId,
                name,
                avatarFileId,
                metadata,
                isDeleted
        )
    }
}
