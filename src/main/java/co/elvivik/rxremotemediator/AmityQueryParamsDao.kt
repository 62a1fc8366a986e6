/*
 * Reactive storage contract for paging ids and query params, where each write returns a
 * Completable.
 */
package co.elvivik.rxremotemediator

import io.reactivex.Completable

interface AmityQueryParamsDao {

    fun insertPagingIds(pagingIds: List<AmityPagingId>): Completable

    fun insertParams(params: AmityQueryParams): Completable

    fun deleteAfterPageNumber(pageNumber: Int, nonce: Int, hash: Int): Completable

    /**
     * Hashes the map the same way the data classes do, so it matches their stored hash.
     */
    fun deleteAfterPageNumber(pageNumber: Int, queryParameters: Map<String, Any>, nonce: Int): Completable =
            deleteAfterPageNumber(pageNumber, nonce, queryParameters.hashCode())
}
