/*
 * Keeps stored tag rows in step with the tags that tagged objects carry. The static update helpers
 * build one tag entity per tag string through the factory and pass them to insert, then call
 * retainAll with the same object id and tag array. Subclasses supply insert and retainAll.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.TaggedEkoObject
import com.syvavia.ekosdk.internal.data.model.EkoTagObject
import com.google.common.collect.FluentIterable

abstract class EkoTagDao<EntityType : EkoTagObject> {

    abstract fun insert(objects: List<EntityType>)

    abstract fun retainAll(id: String, tags: Array<String>)

    companion object {

        @JvmStatic
        fun <TaggedObject : TaggedEkoObject, TagObject : EkoTagObject> update(
            ekoObjects: List<TaggedObject>,
            dao: EkoTagDao<TagObject>,
            factory: EkoTagObject.EkoTagFactory<TagObject>
        ) {
            // Objects are handled one at a time in list order, and an empty list does nothing.
            for (ekoObject in ekoObjects) {
                update(ekoObject, dao, factory)
            }
        }

        @JvmStatic
        fun <TagObject : EkoTagObject> update(
            ekoObject: TaggedEkoObject,
            dao: EkoTagDao<TagObject>,
            factory: EkoTagObject.EkoTagFactory<TagObject>
        ) {
            // Stores the object's current tags, then drops the ones it no longer has
            val tags = ekoObject.tags.toTypedArray()
            // Example: id p1 with tags [a, b] inserts factory entities for (p1, a) and (p1, b).
            // With no tags, insert gets an empty list and retainAll still runs with an empty
            // array.
            dao.insert(
                FluentIterable.from(tags)
                    .transform<TagObject> { t -> factory.create(ekoObject.getId(), t) }
                    .toList()
            )

            dao.retainAll(ekoObject.getId(), tags)
        }
    }
}
