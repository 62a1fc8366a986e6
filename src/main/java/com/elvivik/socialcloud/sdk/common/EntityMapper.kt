package com.elvivik.socialcloud.sdk.common

/**
 * Turns a server DTO into the entity that is cached.
 */
abstract class EntityMapper<Dto, Entity> {

    abstract fun map(dto: Dto): Entity

    fun map(dtos: List<Dto>): List<Entity> = dtos.map { map(it) }
}
