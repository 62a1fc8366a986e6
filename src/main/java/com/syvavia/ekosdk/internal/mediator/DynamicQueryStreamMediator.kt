/*
 * Extends the query stream mediator with a live reactor stream: a subclass supplies a Flowable of
 * reactor objects, and each new or changed object has its unique id inserted into the paging ids.
 * Call setup with a CompositeDisposable to start that stream. The subscription is added to that
 * disposable, so disposing it ends the reactor. A later setup call replaces the stored disposable
 * but does not restart the reactor.
 */
package com.syvavia.ekosdk.internal.mediator

import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class DynamicQueryStreamMediator<Entity : Any, ResponseDto, ReactorModel : ReactorObject>(
    nonce: Int,
    dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
    var reactorDisposable: CompositeDisposable? = null
) : QueryStreamMediator<Entity, ResponseDto>(nonce, dynamicQueryStreamKeyCreator) {

    var dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator
    /**
     * Keeps startReactor from running more than once per instance.
     */
    private var isReactorStarted: Boolean = false

    fun setup(reactorDisposable: CompositeDisposable) {
        this.reactorDisposable = reactorDisposable

        if (!isReactorStarted) {
            startReactor()
            isReactorStarted = true
        }
    }

    abstract fun provideReactorPublisher(): Flowable<ReactorModel>

    // Adds the id of each reactor object to the paging ids once per distinct update
    private fun startReactor() {
        reactorDisposable?.add(
            provideReactorPublisher()
                .distinct {
                    // Keying on the pair drops exact repeats but lets the same object through
                    // again when its updatedAt changes; distinct keeps every key it has seen for
                    // the life of the subscription.
                    return@distinct Pair(it.uniqueId(), it.updatedAt())
                }
                .doOnNext { reactorObject ->
                    insertPagingIds(reactorObject.uniqueId())
                }
                .subscribeOn(Schedulers.single())
                .subscribe()
        )
    }

    override fun onFirstPageLoaded(dto: ResponseDto): Completable {
        return super.onFirstPageLoaded(dto)
    }
}
