// Stand-in for androidx.paging:paging-rxjava2 (not served): RxPagingSource, a PagingSource whose pages come from an RxJava 2 Single.
package androidx.paging.rxjava2

import androidx.paging.PagingSource
import io.reactivex.Single
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class RxPagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    abstract fun loadSingle(params: LoadParams<Key>): Single<LoadResult<Key, Value>>

    /** Subscribes to loadSingle and waits for its result; cancelling the load disposes the subscription. */
    final override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> =
        suspendCancellableCoroutine { cont ->
            val disposable = loadSingle(params).subscribe(
                { result -> cont.resume(result) },
                { error -> cont.resumeWithException(error) }
            )
            cont.invokeOnCancellation { disposable.dispose() }
        }
}
