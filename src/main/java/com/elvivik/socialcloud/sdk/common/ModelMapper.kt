/*
 * Subclasses write only the single-entity map, and the list form applies it to each entity in
 * order.
 */
package com.elvivik.socialcloud.sdk.common

/**
 * Turns a cached entity into the public model.
 */
abstract class ModelMapper<Entity, PublicModel> {

    abstract fun map(entity: Entity): PublicModel

    fun map(entities: List<Entity>): List<PublicModel> = entities.map { map(it) }
}
