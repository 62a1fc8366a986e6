/*
 * Maps DTOs to entities; list mapping returns a lazy Guava view, and updates default to keeping
 * the remote entity.
 */
package com.syvavia.ekosdk.internal.api.mapper;

import com.google.common.collect.Lists;

import java.util.List;

public interface EkoObjectMapper<DtoType, EntityType> {

    EntityType map(DtoType object);

    default List<EntityType> map(List<DtoType> objects) {
        return Lists.transform(objects, this::map);
    }
    default EntityType update(EntityType local, EntityType remote) {
        return remote;
    }
}
