/*
 * Sends an already hosted image URL for handwriting recognition through ToolsApiUtils.handToText,
 * so no body or file name is needed. The response goes to the optional callback, which may be
 * null.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.api.ToolsApiUtils
import com.norsatia.summarynote.api.param.HandImgToTextParams
import com.norsatia.summarynote.api.result.ImgToTextResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

// Requests handwriting recognition for an image URL, then delivers the response on the main thread.
internal class ImgToTextViewModelRecognizeHandFromUrl(
    private val accessToken: String,
    private val imageUrl: String,
    private val onlyHandWriting: Boolean,
    private val onResult: ((Response<ImgToTextResult>) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The scene is "only_hw" only when only handwriting is wanted; otherwise null is sent.
        val params = HandImgToTextParams(
            accessToken = accessToken,
            imageUrl = imageUrl,
            scene = if (onlyHandWriting) "only_hw" else null
        )
        val result = ToolsApiUtils.handToText(params)
        // The callback runs on the main dispatcher so it can touch UI state; the block suspends
        // until it returns.
        withContext(Dispatchers.Main) {
            onResult?.invoke(result)
        }
    }
}
