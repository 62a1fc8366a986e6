// Stand-in for androidx.paging.rxjava2.PagingRx (paging-rxjava2, not served): a Pager's flow as an
// RxJava 2 Flowable, collected on a coroutine that ends when the subscription is disposed.
package androidx.paging.rxjava2

import androidx.paging.Pager
import androidx.paging.PagingData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object PagingRx {

    @JvmStatic
    fun <Key : Any, Value : Any> getFlowable(pager: Pager<Key, Value>): Flowable<PagingData<Value>> =
        Flowable.create({ emitter ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // Collects on Dispatchers.IO. Paging's own getFlowable is
            // flow.conflate().asFlowable(), which adds no IO dispatcher.
            scope.launch {
                try {
                    pager.flow.collect { emitter.onNext(it) }
                    emitter.onComplete()
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
            emitter.setCancellable { scope.cancel() }
        }, BackpressureStrategy.LATEST)
}
