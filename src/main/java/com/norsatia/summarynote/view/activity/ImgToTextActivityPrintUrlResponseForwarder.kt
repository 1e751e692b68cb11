/*
 * Wraps a callback as a function object, so each Retrofit ImgToTextResult response it is invoked
 * with goes unchanged to that callback.
 */
package com.norsatia.summarynote.view.activity

import com.norsatia.summarynote.api.result.ImgToTextResult
import retrofit2.Response

internal class ImgToTextActivityPrintUrlResponseForwarder(
    private val onResult: (Response<ImgToTextResult>) -> Unit
) : (Response<ImgToTextResult>) -> Unit {
    override fun invoke(response: Response<ImgToTextResult>) {
        onResult(response)
    }
}
