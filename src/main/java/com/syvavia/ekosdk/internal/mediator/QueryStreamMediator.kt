/*
 * Base for paging a query stream through PageKeyedRxRemoteMediator, which receives the key
 * creator's map and the query token dao from UserDatabase. Subclasses supply the requests, the
 * persistence step and the conversion to a token. fetchFirstPage runs the request, then the
 * onFirstPageLoaded hook, then persistResponse, and then converts the response to a token.
 * fetchByToken follows the same path without the hook.
 */
package com.syvavia.ekosdk.internal.mediator

import co.elvivik.rxremotemediator.PageKeyedRxRemoteMediator
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Single

abstract class QueryStreamMediator<Entity : Any, ResponseDto>(
    nonce: Int,
    queryStreamKeyCreator: QueryStreamKeyCreator,
) : PageKeyedRxRemoteMediator<Entity, QueryStreamQueryToken>(
        nonce,
        queryStreamKeyCreator.toMap(),
        UserDatabase.get().queryTokenDao(),
    ) {
    var queryStreamKeyCreator = queryStreamKeyCreator

    override fun fetchFirstPage(pageSize: Int): Single<QueryStreamQueryToken> {
        val pages = getFirstPageRequest(pageSize).flatMap {
            // The hook finishes before the response is persisted, and the dto is emitted only
            // after both steps complete. A token is therefore made only from a page that is
            // already stored, and an error in either step fails the Single.
            onFirstPageLoaded(it).andThen(persistResponse(it)).andThen(Single.just(it))
        }
        val tokens = pages.map {
            convertResponseToQueryToken(it)
        }
        return tokens
    }

    override fun fetchByToken(token: String): Single<QueryStreamQueryToken> {
        val pages = getFetchByTokenRequest(token).flatMap {
            persistResponse(it).andThen(Single.just(it))
        }.map {
            convertResponseToQueryToken(it)
        }
        return pages
    }

    abstract fun getFirstPageRequest(pageSize: Int): Single<ResponseDto>

    abstract fun getFetchByTokenRequest(token: String): Single<ResponseDto>

    abstract fun convertResponseToQueryToken(dto: ResponseDto): QueryStreamQueryToken

    abstract fun persistResponse(dto: ResponseDto): Completable

    override fun forceRefresh(): Boolean {
        return true
    }

    /**
     * By default the hook completes at once, so the first page behaves like a fetch by token.
     */
    open fun onFirstPageLoaded(dto: ResponseDto): Completable = Completable.complete()
}
