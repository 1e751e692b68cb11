// Stands in for androidx.lifecycle.FlowLiveDataConversions of lifecycle-livedata-ktx, which the registry does not
// serve: the two conversions that paging-runtime's Pager.liveData and LiveData.cachedIn call.
@file:JvmName("FlowLiveDataConversions")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Collects the flow on the main thread while the LiveData is observed, and [timeoutInMs] after the last observer. */
fun <T> Flow<T>.asLiveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
): LiveData<T> = object : LiveData<T>() {
    private val scope = CoroutineScope(Dispatchers.Main.immediate + context + SupervisorJob(context[Job]))
    private var collecting: Job? = null
    private var stopping: Job? = null

    override fun onActive() {
        stopping?.cancel()
        stopping = null
        if (collecting == null) collecting = scope.launch { collect { value = it } }
    }

    override fun onInactive() {
        stopping = scope.launch {
            delay(timeoutInMs)
            collecting?.cancel()
            collecting = null
        }
    }
}

/** Emits the LiveData's values, the latest one first, while collected; observes it on the main thread. */
fun <T> LiveData<T>.asFlow(): Flow<T> = flow {
    val values = Channel<T>(Channel.CONFLATED)
    val observer = Observer<T> { values.trySend(it) }
    withContext(Dispatchers.Main.immediate) { observeForever(observer) }
    try {
        for (value in values) emit(value)
    } finally {
        withContext(Dispatchers.Main.immediate + kotlinx.coroutines.NonCancellable) { removeObserver(observer) }
    }
}
