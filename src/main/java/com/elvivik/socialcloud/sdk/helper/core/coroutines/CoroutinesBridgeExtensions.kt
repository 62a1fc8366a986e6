/*
 * Lets callers suspend on RxJava 3 Completable and Single results and collect a Flowable as a
 * Flow, through the kotlinx-coroutines adapters.
 */
package com.elvivik.socialcloud.sdk.helper.core.coroutines

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.await
import org.reactivestreams.Publisher

/**
 * The cast makes the call resolve to the library's CompletableSource.await rather than recursing
 * into this same function. The two functions below work the same way.
 */
suspend fun Completable.await() = (this as CompletableSource).await()

suspend fun <T : Any> Single<T>.await(): T = (this as SingleSource<T>).await()

fun <T : Any> Flowable<T>.asFlow(): Flow<T> = (this as Publisher<T>).asFlow()
