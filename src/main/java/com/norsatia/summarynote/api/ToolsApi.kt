/*
 * Declares two Retrofit endpoints that POST a request body built by the caller, one to
 * hand-to-text and one to print-to-text, and both return ImgToTextResult.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.api.result.ImgToTextResult
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ToolsApi {

    @POST("tools/hand-to-text")
    fun handToText(@Body body: RequestBody): Call<ImgToTextResult>

    @POST("tools/print-to-text")
    fun printToText(@Body body: RequestBody): Call<ImgToTextResult>

}
