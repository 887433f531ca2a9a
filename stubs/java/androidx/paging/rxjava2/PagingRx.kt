// Stand-in for androidx.paging:paging-rxjava2 (not served): PagingRx.getFlowable and the Pager.flowable extension.
package androidx.paging.rxjava2

import androidx.paging.Pager
import androidx.paging.PagingData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The pager's Flow as a Flowable: collecting starts on subscribe and stops on cancel. Only the
 * latest PagingData is kept when the subscriber falls behind.
 */
val <Key : Any, Value : Any> Pager<Key, Value>.flowable: Flowable<PagingData<Value>>
    get() = Flowable.create({ emitter ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            try {
                flow.collect { emitter.onNext(it) }
                emitter.onComplete()
            } catch (e: CancellationException) {
                // the subscriber cancelled
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }, BackpressureStrategy.LATEST)

object PagingRx {
    @JvmStatic
    fun <Key : Any, Value : Any> getFlowable(pager: Pager<Key, Value>): Flowable<PagingData<Value>> =
        pager.flowable
}
