/*
 * Wraps a response that has already been received, plus an optional callback, as a suspend block
 * that passes the response to the callback when run; it does not switch dispatchers, so the
 * callback runs on the launching scope's context.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.api.result.ImgToTextResult

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

internal class ImgToTextViewModelDeliverPrintResult(
    private val onResult: ((Response<ImgToTextResult>) -> Unit)?,
    private val response: Response<ImgToTextResult>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        onResult?.invoke(response)
    }
}
