/*
 * Subclasses return their writes as a Completable that callers chain with other steps.
 */
package com.elvivik.socialcloud.sdk.common

import io.reactivex.rxjava3.core.Completable

/**
 * Stores everything a server response holds in the local database.
 */
abstract class QueryPersister<Dto> {

    abstract fun persist(dto: Dto): Completable
}
