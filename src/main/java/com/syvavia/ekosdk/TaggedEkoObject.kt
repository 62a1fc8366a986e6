/*
 * Implementers must provide a non-null id and a mutable, non-null tag set that tag code reads and
 * writes.
 */
package com.syvavia.ekosdk

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags

/**
 * A cached object that carries tags, stored in a tag table keyed by the object's id.
 */
interface TaggedEkoObject {

    fun getId(): String

    var tags: AmityTags
}
