// Stands in for androidx.paging.ListenableFutureRemoteMediator of paging-guava, which the registry does not
// serve: a RemoteMediator whose load and initialize answer Guava ListenableFutures.
package androidx.paging

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@ExperimentalPagingApi
abstract class ListenableFutureRemoteMediator<Key : Any, Value : Any> : RemoteMediator<Key, Value>() {

    abstract fun loadFuture(loadType: LoadType, state: PagingState<Key, Value>): ListenableFuture<MediatorResult>

    open fun initializeFuture(): ListenableFuture<InitializeAction> =
        Futures.immediateFuture(InitializeAction.LAUNCH_INITIAL_REFRESH)

    final override suspend fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult =
        loadFuture(loadType, state).awaitResult()

    final override suspend fun initialize(): InitializeAction = initializeFuture().awaitResult()

    private suspend fun <T> ListenableFuture<T>.awaitResult(): T = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel(false) }
        Futures.addCallback(this, object : FutureCallback<T> {
            override fun onSuccess(result: T) = cont.resume(result)
            override fun onFailure(t: Throwable) = cont.resumeWithException(t)
        }, MoreExecutors.directExecutor())
    }
}
