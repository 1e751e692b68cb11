/*
 * Sends an uploaded image body for handwriting recognition through ToolsApiUtils.handToText. The
 * file name comes from the view model's genFileName with the given suffix. The response goes to
 * the optional callback, which may be null.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.api.ToolsApiUtils
import com.norsatia.summarynote.api.param.HandImgToTextParams
import com.norsatia.summarynote.api.result.ImgToTextResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

import retrofit2.Response

// Uploads the image body for handwriting recognition, then delivers the response on the main thread.
internal class ImgToTextViewModelRecognizeHandClosure(
    private val accessToken: String,
    private val onlyHandWriting: Boolean,
    private val imgBody: RequestBody,
    private val viewModel: ImgToTextViewModel,
    private val suffix: String,
    private val onResult: ((Response<ImgToTextResult>) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The scene is "only_hw" when only handwriting is wanted; otherwise it stays null and is
        // left to the parameter type's default handling.
        val params = HandImgToTextParams(
            accessToken = accessToken,
            imageBody = imgBody,
            imageFileName = viewModel.genFileName(suffix),
            scene = if (onlyHandWriting) "only_hw" else null
        )
        val result = ToolsApiUtils.handToText(params)
        // Only the callback is moved to the main dispatcher, so it can update UI state; this block
        // suspends until the callback returns.
        withContext(Dispatchers.Main) {
            onResult?.invoke(result)
        }
    }
}
