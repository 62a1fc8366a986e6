/*
 * Unlike EntityMapper, one DTO may yield any number of entities, including none.
 */
package com.elvivik.socialcloud.sdk.common

/**
 * Turns one server response into the list of entities it holds.
 */
abstract class EntitySingleMapper<Dto, Entity> {

    abstract fun map(dto: Dto): List<Entity>
}
