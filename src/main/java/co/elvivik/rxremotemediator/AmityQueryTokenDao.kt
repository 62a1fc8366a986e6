/*
 * Declares the storage calls for page tokens and ordered ids, each addressed by a hash and a
 * nonce. The default methods add overloads that take the parameter map and hash it with the same
 * hashCode the mediator and AmityQueryToken use, so callers need not compute the hash.
 */
package co.elvivik.rxremotemediator

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Room DAO for the page tokens (amity_query_token) and the ordered ids (amity_paging_id) of remote
 * queries, keyed by the hash of the query parameters and a nonce.
 */
interface AmityQueryTokenDao {

    fun insertToken(token: AmityQueryToken): Completable

    fun insertPagingIds(pagingIds: List<AmityPagingId>): Completable

    fun insertPagingIdsIgnoreStrategy(pagingIds: List<AmityPagingId>): Completable

    fun deleteAfterPosition(position: Int, hash: Int, nonce: Int): Completable

    fun deleteAfterPageNumber(pageNumber: Int, hash: Int, nonce: Int): Completable

    fun clearPagingIds(hash: Int, nonce: Int): Completable

    fun clearQueryToken(hash: Int, nonce: Int): Completable

    fun pagingIdExists(hash: Int, nonce: Int, id: String): Single<Boolean>

    fun getFirstQueryToken(hash: Int, nonce: Int): Maybe<AmityQueryToken>

    fun getLastQueryToken(hash: Int, nonce: Int): Maybe<AmityQueryToken>

    fun getTokenByPageNumber(pageNumber: Int, hash: Int, nonce: Int): Maybe<AmityQueryToken>

    /**
     * Inserts the id only when the query does not hold it yet.
     */
    fun insertPagingIdsIfNeeded(pagingId: AmityPagingId): Completable {
        // The existence check and the insert run as two separate steps, and the insert uses the
        // ignore variant.
        return pagingIdExists(pagingId.hash, pagingId.nonce, pagingId.id)
            .flatMapCompletable { exists ->
                if (exists) Completable.complete() else insertPagingIdsIgnoreStrategy(listOf(pagingId))
            }
    }

    /**
     * A Map's hashCode is the sum, over its entries, of the key's hash XOR the value's hash. Equal
     * maps therefore give equal keys whatever their insertion order.
     */
    fun deleteAfterPosition(position: Int, queryParameters: Map<String, Any>, nonce: Int): Completable =
        deleteAfterPosition(position, queryParameters.hashCode(), nonce)

    fun deleteAfterPageNumber(pageNumber: Int, queryParameters: Map<String, Any>, nonce: Int): Completable =
        deleteAfterPageNumber(pageNumber, queryParameters.hashCode(), nonce)

    fun clearPagingIds(queryParameters: Map<String, Any>, nonce: Int): Completable =
        clearPagingIds(queryParameters.hashCode(), nonce)

    fun clearQueryToken(queryParameters: Map<String, Any>, nonce: Int): Completable =
        clearQueryToken(queryParameters.hashCode(), nonce)

    fun getFirstQueryToken(queryParameters: Map<String, Any>, nonce: Int): Maybe<AmityQueryToken> =
        getFirstQueryToken(queryParameters.hashCode(), nonce)

    fun getLastQueryToken(queryParameters: Map<String, Any>, nonce: Int): Maybe<AmityQueryToken> =
        getLastQueryToken(queryParameters.hashCode(), nonce)

    /**
     * Gives the page's next token, or an empty string when it has none. The Maybe is empty when no
     * page has that number.
     */
    fun getTokenByPageNumber(pageNumber: Int, queryParameters: Map<String, Any>, nonce: Int): Maybe<String> =
        getTokenByPageNumber(pageNumber, queryParameters.hashCode(), nonce).map { it.next ?: "" }
}
