/*
 * Wraps a function so calls through the returned lambda are rate-limited by coroutines launched in
 * the given scope. Each wrapper holds its pending Job in a captured variable, so the same wrapper
 * must be reused across calls for the limiting to take effect.
 */
package com.norsatia.summarynote.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DebounceUtils {
    fun <T> throttleLatest(
        coroutineScope: CoroutineScope,
        intervalMs: Long = 300L,
        destinationFunction: (T) -> Unit
    ): (T) -> Unit {
        var throttleJob: Job? = null
        var latestParam: T
        return { param ->
            latestParam = param
            if (throttleJob == null || throttleJob!!.isCompleted) {
                throttleJob = coroutineScope.launch {
                    delay(intervalMs)
                    destinationFunction(latestParam)
                }
            }
        }
    }

    fun <T> throttleFirst(
        coroutineScope: CoroutineScope,
        skipMs: Long = 300L,
        destinationFunction: (T) -> Unit
    ): (T) -> Unit {
        var throttleJob: Job? = null
        return { param ->
            if (throttleJob == null || throttleJob!!.isCompleted) {
                // Runs the function at once, then keeps the job alive for skipMs so calls in that
                // window are dropped.
                throttleJob = coroutineScope.launch {
                    destinationFunction(param)
                    delay(skipMs)
                }
            }
        }
    }

    fun <T> debounce(
        coroutineScope: CoroutineScope,
        waitMs: Long = 300L,
        destinationFunction: (T) -> Unit
    ): (T) -> Unit {
        var debounceJob: Job? = null
        return { param ->
            debounceJob?.cancel()
            debounceJob = coroutineScope.launch {
                delay(waitMs)
                destinationFunction(param)
            }
        }
    }
}
