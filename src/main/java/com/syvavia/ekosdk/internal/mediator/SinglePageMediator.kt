/*
 * Loads one page of results for a query key and records its ids as paging rows under that key and
 * nonce. load runs fetch (request, hook, persist, convert to a token), then clears the key's old
 * paging ids, stamps the nonce on the token and lets insertToken write one row per primary key,
 * numbered from highestPosition. Subclasses supply the request, the persistence and the
 * conversion.
 */
package com.syvavia.ekosdk.internal.mediator

import co.elvivik.rxbridge.toRx3
import co.elvivik.rxremotemediator.AmityPagingId
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * An abstraction for fetching once and caching once, only by a single page
 * Stores all queried ids in the paging id table
 */
abstract class SinglePageMediator<Entity: Any, ResponseDto : Any>(
    val nonce: Int,
    var dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator
) {

    private var lowestPosition = 0
    private var highestPosition = 0

    /**
     * Old ids are cleared only after fetch succeeds, so a failed request leaves the previous
     * page's rows in place; the work is subscribed on the io scheduler.
     */
    fun load(): Completable {
        val dao = UserDatabase.get().queryTokenDao()

        // fetch and cache
        return fetch()
            .flatMap { token ->
                dao.clearPagingIds(dynamicQueryStreamKeyCreator.toMap(), nonce)
                    .toRx3()
                    .andThen(Single.defer { Single.just(token) })
            }
            .subscribeOn(Schedulers.io())
            .map { token ->
                token.apply { this.nonce = this@SinglePageMediator.nonce }
            }
            .flatMapCompletable {
                insertToken(it).toRx3()
            }
    }

    private fun fetch(): Single<QueryStreamQueryToken> {
        return getRequest()
            .flatMap {
                onFirstPageLoaded(it)
                persistResponse(it).andThen(Single.just(it))
            }
            .map { convertResponseToQueryToken(it) }
    }

    private fun insertToken(token: QueryStreamQueryToken): io.reactivex.Completable {
        val dao = UserDatabase.get().queryTokenDao()
        return dao.insertPagingIds(
            token.primaryKeys.map { id ->
                AmityPagingId(
                    queryParameters = dynamicQueryStreamKeyCreator.toMap(),
                    id = id
                ).apply {
                    this.nonce = this@SinglePageMediator.nonce
                    // Pre-increment makes positions start at 1: with three ids on the first load
                    // they get 1, 2 and 3, and the counter keeps its value across later loads.
                    this.position = ++highestPosition
                }
            }
        )
    }

    open fun onFirstPageLoaded(dto: ResponseDto) {
    }
    abstract fun getRequest(): Single<ResponseDto>
    abstract fun convertResponseToQueryToken(dto: ResponseDto): QueryStreamQueryToken

    abstract fun persistResponse(dto: ResponseDto): Completable
}
