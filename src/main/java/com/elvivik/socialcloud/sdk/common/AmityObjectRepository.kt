/*
 * Subclasses supply four hooks: a server fetch that writes into the cache, a direct cache read, a
 * cache stream and an entity-to-model mapper. The two open methods combine them: obtain fetches
 * and then reads the cache once, and observe maps the cache stream.
 */
package com.elvivik.socialcloud.sdk.common

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * A repository of one kind of object that is fetched from the server, cached, and observed from
 * the cache as its public model.
 */
abstract class AmityObjectRepository<Entity : Any, PublicModel : Any> {

    /**
     * Must complete only after the object is written, because obtain reads the cache right after
     * it.
     */
    abstract fun fetchAndSave(objectId: String): Completable

    /**
     * Called synchronously inside obtain, and null means not cached.
     */
    abstract fun queryFromCache(objectId: String): Entity?

    abstract fun mapper(): ModelMapper<Entity, PublicModel>

    abstract fun observeFromCache(objectId: String): Flowable<Entity>

    /**
     * Fetches the object and returns it from the cache; a fetch error is passed on unless the
     * object is cached already.
     */
    open fun obtain(objectId: String): Single<PublicModel> {
        return fetchAndSave(objectId)
            .onErrorResumeNext { error ->
                if (queryFromCache(objectId) != null) Completable.complete() else Completable.error(error)
            }
            .andThen(Single.fromCallable {
                // The cache is read again after the fetch. If it is still empty, the Single fails
                // with ITEM_NOT_FOUND rather than emitting null.
                queryFromCache(objectId)?.let { mapper().map(it) }
                    ?: throw AmityException.create("item not found", null, AmityError.ITEM_NOT_FOUND)
            })
    }

    open fun observe(objectId: String): Flowable<PublicModel> {
        // No fetch is made here, so the stream shows only what is cached or later becomes cached.
        return observeFromCache(objectId).map { mapper().map(it) }
    }
}
