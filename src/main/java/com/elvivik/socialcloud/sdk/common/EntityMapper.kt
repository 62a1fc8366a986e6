/*
 * Subclasses implement only the list form, so whole responses are mapped at once.
 */
package com.elvivik.socialcloud.sdk.common

/**
 * Turns server DTOs into the entities that are cached.
 */
abstract class EntityMapper<Dto, Entity> {

    abstract fun map(list: List<Dto>): List<Entity>
}
