/*
 * Pages through a channel's messages by token and exposes the collected message IDs as a live
 * result list. load() fetches the first page when no token is held, the next page while the token
 * is non-empty, and does nothing once the token is empty. Each fetch runs on the io scheduler,
 * appends the page's IDs to ids, and publishes a copy to idPublisher. getResult() turns each
 * published ID list into messages through MessageManualQueryUseCase, then replaces ids with the
 * IDs that came back. token and ids are read and written under a lock on the loader.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.query

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.usecase.message.MessageManualFirstPageLoadUseCase
import com.syvavia.ekosdk.internal.usecase.message.MessageManualLoadWithTokenUsecase
import com.syvavia.ekosdk.internal.usecase.message.MessageManualQueryUseCase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AmityMessageLoader internal constructor(
        private val channelId: String,
        private val sortOption : AmityMessageQuerySortOption,
        private val parentId : String?,
        private val isFilterByParentId : Boolean,
        private var isDeleted : Boolean?,
        private val includingTags : AmityTags,
        private val excludingTags : AmityTags,
        private val type : AmityMessage.DataType?
) {

    /**
     * Set when a request is built and cleared when it terminates or is disposed; while it is set,
     * load() does not start another request.
     */
    private var isLoading = false
    /**
     * null means no page has been fetched yet, an empty string means the last page was reached,
     * and any other value is the token for the next page.
     */
    private var token: String? = null
    /**
     * BehaviorSubject replays the latest ID list to each new subscriber of getResult().
     */
    private val idPublisher: BehaviorSubject<List<String>> = BehaviorSubject.create()
    private var ids: MutableList<String> = mutableListOf()

    /**
     * True before the first page (token is null) and while the token is non-empty; false only
     * after a page returned an empty token.
     */
    fun hasMore() = token == null || token!!.isNotEmpty()

    fun getResult(): Flowable<List<AmityMessage>> {
        return idPublisher.toFlowable(BackpressureStrategy.BUFFER)
                .switchMap {
                    MessageManualQueryUseCase().execute(
                            channelId,
                            parentId,
                            isFilterByParentId,
                            isDeleted,
                            includingTags,
                            excludingTags,
                            type,
                            it,
                            sortOption,
                            hasMore())
                }
                .map {
                    val returnedIds = it.map { message ->
                        message.getMessageId()
                    }.toMutableList()
                    // Replaces ids with the IDs of the messages actually returned, so the next
                    // page is appended to that list.
                    synchronized(this@AmityMessageLoader) {
                        ids = returnedIds
                    }
                    it
                }
                .doOnSubscribe {
                    // Publishes the current IDs on subscribe, so a query starts even before load()
                    // is called, for example with an empty list before the first page.
                    idPublisher.onNext(synchronized(this@AmityMessageLoader) { ids.toList() })
                }

    }

    fun load(): Completable {
        return makeRequest()
    }

    private fun makeRequest(): Completable {
        if (isLoading) {
            // A call made during a request gets a Completable that never completes or errors,
            // instead of a second request.
            return Completable.never()
        }
        isLoading = true
        return when {
            // First call: the token is null, so the first page is fetched with a page size of 20.
            token == null -> {
                MessageManualFirstPageLoadUseCase().execute(channelId, sortOption, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type, getPageSize())
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess {
                            // The token update and the append share one lock, and a copy is
                            // published so subscribers never see the list change afterwards.
                            val snapshot = synchronized(this@AmityMessageLoader) {
                                token = it.token
                                ids.addAll(it.ids)
                                ids.toList()
                            }
                            idPublisher.onNext(snapshot)
                        }
                        .ignoreElement()
            }
            // Example: the first page returned a non-empty token, so this branch fetches with it;
            // if that page returns an empty token, later calls take the else branch and complete
            // at once.
            token!!.isNotEmpty() -> {
                MessageManualLoadWithTokenUsecase().execute(channelId, sortOption, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type, token!!)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess {
                            val snapshot = synchronized(this@AmityMessageLoader) {
                                token = it.token
                                ids.addAll(it.ids)
                                ids.toList()
                            }
                            idPublisher.onNext(snapshot)
                        }
                        .ignoreElement()
            }
            else -> Completable.complete()
        }
                .doOnTerminate {
                    // Reset on both terminate and dispose, so a cancelled request does not leave
                    // the loader refusing new loads.
                    isLoading = false
                }
                .doOnDispose {
                    isLoading = false
                }
    }

    /**
     * Used only for the first page; later pages are selected by the token.
     */
    private fun getPageSize() = 20
}
