/*
 * Base for tag entities, each built by a factory from an id and a tag string.
 */
package com.syvavia.ekosdk.internal.data.model

abstract class EkoTagObject {

    interface EkoTagFactory<EntityType : EkoTagObject> {
        fun create(id: String, tag: String): EntityType
    }
}
