/*
 * Asks the print-to-text API to read an image by its URL rather than an uploaded body, running the
 * request on the IO dispatcher and calling onResult with the response on the main dispatcher.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.api.ToolsApiUtils
import com.norsatia.summarynote.api.param.PrintImgToTextParams
import com.norsatia.summarynote.api.result.ImgToTextResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

// Requests print recognition of an image URL on the IO dispatcher and delivers the response on the main thread.
internal class ImgToTextViewModelRecognizePrintFromUrl(
    private val accessToken: String,
    private val imageUrl: String,
    private val langType: String?,
    private val onResult: ((Response<ImgToTextResult>) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The request runs on IO whatever dispatcher the caller uses, and the nested switch keeps
        // the callback on the main thread.
        withContext(Dispatchers.IO) {
            val result = ToolsApiUtils.printToText(
                PrintImgToTextParams(
                    accessToken = accessToken, languageType = langType, imageUrl = imageUrl
                )
            )
            withContext(Dispatchers.Main) {
                // A null onResult drops the response silently.
                onResult?.invoke(result)
            }
        }
    }
}
