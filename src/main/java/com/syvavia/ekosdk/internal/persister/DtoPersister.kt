package com.syvavia.ekosdk.internal.persister

import io.reactivex.rxjava3.core.Completable

/**
 * Implementations return a Completable so callers can chain the write before reading persisted
 * data.
 */
interface DtoPersister<DTO : Any> {

    /**
     * Persists the given Dto
     */
    fun persistDto(dto: DTO): Completable

}
