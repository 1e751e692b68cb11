/*
 * Sends the image body, the language type and a file name built by the view model from the suffix
 * to the print-to-text API, then switches to the main dispatcher to deliver the response.
 */
package com.norsatia.summarynote.view.activity.model

import com.norsatia.summarynote.api.ToolsApiUtils
import com.norsatia.summarynote.api.param.PrintImgToTextParams
import com.norsatia.summarynote.api.result.ImgToTextResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.Response

// Uploads the image body for print recognition and hands the response to onResult on the main thread.
internal class ImgToTextViewModelRecognizePrintClosure(
    private val accessToken: String,
    private val langType: String?,
    private val imgBody: RequestBody,
    private val viewModel: ImgToTextViewModel,
    private val suffix: String,
    private val onResult: ((Response<ImgToTextResult>) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No dispatcher is set before this call, so it runs in the caller's coroutine context;
        // langType may be null.
        val result = ToolsApiUtils.printToText(
            PrintImgToTextParams(
                accessToken = accessToken, languageType = langType, imageBody = imgBody,
                imageFileName = viewModel.genFileName(suffix)
            )
        )
        // onResult may be null and is handed over together with the response.
        withContext(Dispatchers.Main, ImgToTextViewModelDeliverPrintResult(onResult, result))
    }
}
