/*
 * Converts reactive types between RxJava 2 and RxJava 3 in both directions, as extension functions
 * that Java sees as static methods of the RxBridge class. Flowables and Observables go through the
 * Reactive Streams Publisher that both versions share, so backpressure carries across. Single,
 * Maybe and Completable are rebuilt with create: each subscription to the new type subscribes the
 * source and ties disposal back to it.
 */
@file:JvmName("RxBridge")

package co.elvivik.rxbridge

/**
 * Converts between RxJava 2 and RxJava 3 types. Flowables go through Reactive Streams; the other
 * types pass each signal on, and disposing one side disposes the other.
 */

fun <T : Any> io.reactivex.Flowable<T>.toRx3(): io.reactivex.rxjava3.core.Flowable<T> =
    io.reactivex.rxjava3.core.Flowable.fromPublisher(this)

fun <T : Any> io.reactivex.rxjava3.core.Flowable<T>.toRx2(): io.reactivex.Flowable<T> =
    io.reactivex.Flowable.fromPublisher(this)

/**
 * An Observable has no backpressure, so it first becomes a Flowable with BUFFER. Every item is
 * kept until the downstream requests it, so none is dropped.
 */
fun <T : Any> io.reactivex.Observable<T>.toRx3(): io.reactivex.rxjava3.core.Observable<T> =
    io.reactivex.rxjava3.core.Observable.fromPublisher(this.toFlowable(io.reactivex.BackpressureStrategy.BUFFER))

fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toRx2(): io.reactivex.Observable<T> =
    io.reactivex.Observable.fromPublisher(this.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER))

fun <T : Any> io.reactivex.Single<T>.toRx3(): io.reactivex.rxjava3.core.Single<T> {
    val source = this
    return io.reactivex.rxjava3.core.Single.create { emitter ->
        val d = source.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        // The downstream may dispose while the source is still being subscribed. In that case
        // setCancellable disposes d at once, so the source never outlives its subscriber.
        emitter.setCancellable { d.dispose() }
    }
}

fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toRx2(): io.reactivex.Single<T> {
    val source = this
    return io.reactivex.Single.create { emitter ->
        val d = source.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        emitter.setCancellable { d.dispose() }
    }
}

fun <T : Any> io.reactivex.Maybe<T>.toRx3(): io.reactivex.rxjava3.core.Maybe<T> {
    val source = this
    return io.reactivex.rxjava3.core.Maybe.create { emitter ->
        val d = source.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        emitter.setCancellable { d.dispose() }
    }
}

fun <T : Any> io.reactivex.rxjava3.core.Maybe<T>.toRx2(): io.reactivex.Maybe<T> {
    val source = this
    return io.reactivex.Maybe.create { emitter ->
        val d = source.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        emitter.setCancellable { d.dispose() }
    }
}

fun io.reactivex.Completable.toRx3(): io.reactivex.rxjava3.core.Completable {
    val source = this
    return io.reactivex.rxjava3.core.Completable.create { emitter ->
        val d = source.subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
        emitter.setCancellable { d.dispose() }
    }
}

fun io.reactivex.rxjava3.core.Completable.toRx2(): io.reactivex.Completable {
    val source = this
    return io.reactivex.Completable.create { emitter ->
        val d = source.subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
        emitter.setCancellable { d.dispose() }
    }
}
