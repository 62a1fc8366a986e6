/*
 * Fills the local paging tables from a remote API that pages by token, for the Paging library to
 * read through AmityPagingDao. A refresh fetches the first page, wipes the query's tokens and ids,
 * and saves page 0. An append reads the last stored token and fetches the page its next token
 * points to. save stamps each token with hash, nonce and page number, and gives its ids positions
 * that keep pages in order.
 */
package co.elvivik.rxremotemediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the pages of a token-paged remote query and stores, for each page, its token in
 * amity_query_token and its ids in amity_paging_id (in the server's order), keyed by the hash of
 * [queryParameters] and [nonce]. A refresh replaces what the query held; an append fetches the
 * page after the last stored one.
 */
@OptIn(ExperimentalPagingApi::class)
abstract class PageKeyedRxRemoteMediator<Entity : Any, Token : AmityQueryToken>(
    val nonce: Int,
    val queryParameters: Map<String, Any>,
    val tokenDao: AmityQueryTokenDao
) : RemoteMediator<Int, Entity>() {

    private val hash = queryParameters.hashCode()

    abstract fun fetchFirstPage(pageSize: Int): Single<Token>

    abstract fun fetchByToken(token: String): Single<Token>

    /**
     * True to fetch the first page when the list opens even if pages are stored.
     */
    abstract fun forceRefresh(): Boolean

    override suspend fun initialize(): InitializeAction {
        // Skipping the initial refresh shows the stored rows as they are; a fetch then happens
        // only when the list asks for more.
        return if (forceRefresh()) InitializeAction.LAUNCH_INITIAL_REFRESH else InitializeAction.SKIP_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, Entity>): MediatorResult {
        // The DAO and fetch calls block, so they run on the IO dispatcher. Any throwable becomes
        // MediatorResult.Error.
        return withContext(Dispatchers.IO) {
            try {
                when (loadType) {
                    LoadType.REFRESH -> {
                        // The fetch runs before the clear, so a failed fetch throws before
                        // anything stored is removed.
                        val token = fetchFirstPage(state.config.initialLoadSize).blockingGet()
                        tokenDao.clearQueryToken(hash, nonce)
                            .andThen(tokenDao.clearPagingIds(hash, nonce))
                            .andThen(save(token, 0))
                            .blockingAwait()
                        MediatorResult.Success(endOfPaginationReached = token.next == null)
                    }
                    // Pages are only ever added after the last one, so there is nothing to
                    // prepend.
                    LoadType.PREPEND -> MediatorResult.Success(endOfPaginationReached = true)
                    LoadType.APPEND -> {
                        val last = tokenDao.getLastQueryToken(hash, nonce).blockingGet()
                        val next = last?.next
                        if (last == null || next == null) {
                            // No stored token means nothing has been saved yet, which is reported
                            // as not at the end. A last page with no next token is the end.
                            MediatorResult.Success(endOfPaginationReached = last != null)
                        } else {
                            val token = fetchByToken(next).blockingGet()
                            tokenDao.deleteAfterPageNumber(last.pageNumber, hash, nonce)
                                .andThen(save(token, last.pageNumber + 1))
                                .blockingAwait()
                            MediatorResult.Success(endOfPaginationReached = token.next == null)
                        }
                    }
                }
            } catch (e: Throwable) {
                MediatorResult.Error(e)
            }
        }
    }

    /**
     * Adds an id to the query, ahead of the stored pages, unless the query holds it already.
     */
    fun insertPagingIds(id: String) {
        val pagingId = AmityPagingId(queryParameters, id).also {
            it.nonce = nonce
            // Position -1 sorts before page 0's positions, which start at 0, so this id shows at
            // the top of the list.
            it.position = -1
        }
        tokenDao.insertPagingIdsIfNeeded(pagingId).blockingAwait()
    }

    private fun save(token: Token, pageNumber: Int): Completable {
        token.hash = hash
        token.nonce = nonce
        token.pageNumber = pageNumber
        val pagingIds = token.ids.mapIndexed { index, id ->
            AmityPagingId(queryParameters, id).also {
                it.nonce = nonce
                // For example, page 2 at index 5 gets 2 * 100000 + 5 = 200005. A page of more than
                // 100000 ids would run into the next page's range.
                it.position = pageNumber * PAGE_POSITIONS + index
            }
        }
        return tokenDao.insertToken(token)
            .andThen(tokenDao.insertPagingIds(pagingIds))
    }

    companion object {
        /** Positions reserved for each page, so page n's ids sort after page n-1's. */
        private const val PAGE_POSITIONS = 100_000
    }
}
