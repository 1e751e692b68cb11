/*
 * Builds multipart form bodies from image-to-text parameter objects and sends them through a
 * ToolsApi. One method handles printed images and the other handwritten ones. Both run inside
 * with(ApiUtils) to reach setType2Form, addAccessToken and catchExe. Each builds the form, calls
 * the endpoint, and gives catchExe a lambda that wraps what it receives in a code -1 result.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.api.param.HandImgToTextParams
import com.norsatia.summarynote.api.param.PrintImgToTextParams
import com.norsatia.summarynote.api.result.ImgToTextResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

object ToolsApiUtils {

    /**
     * Created when ToolsApiUtils is first accessed. It is the default for each method's api
     * argument, so any other ToolsApi can be passed instead.
     */
    private val toolsApi = ApiUtils.retrofit().create(ToolsApi::class.java)

    fun printToText(
        params: PrintImgToTextParams,
        api: ToolsApi = toolsApi,
    ): Response<ImgToTextResult> = with(ApiUtils) {
        val builder = MultipartBody.Builder().apply {
            setType2Form(this)
            addAccessToken(this, params.accessToken)
            // An image body without imageFileName throws IllegalArgumentException here, before any
            // request is made. With no imageBody, no imageFile part is added at all.
            params.imageBody?.let { body ->
                val filename = params.imageFileName ?: throw IllegalArgumentException(
                    "imageBody不为null时，imageFileName不能为null"
                )
                addFormDataPart("imageFile", filename, body)
            }
            // Optional fields become form parts only when non-null, so a null value adds no part.
            params.languageType?.let { addFormDataPart("languageType", it) }
            params.imageUrl?.let { addFormDataPart("imageUrl", it) }
        }
        val body: RequestBody = builder.build()
        // The lambda maps what catchExe hands it into an ImgToTextResult with code -1 and that
        // value as exception.
        return api.printToText(body).catchExe {
            ImgToTextResult(
                code = -1,
                exception = it
            )
        }
    }

    fun handToText(
        params: HandImgToTextParams,
        api: ToolsApi = toolsApi,
    ): Response<ImgToTextResult> = with(ApiUtils) {
        val builder = MultipartBody.Builder().apply {
            setType2Form(this)
            addAccessToken(this, params.accessToken)
            params.imageBody?.let { body ->
                val filename = params.imageFileName ?: throw IllegalArgumentException(
                    "imageBody不为null时，imageFileName不能为null"
                )
                addFormDataPart("imageFile", filename, body)
            }
            params.scene?.let { addFormDataPart("scene", it) }
            params.imageUrl?.let { addFormDataPart("imageUrl", it) }
            // Unlike the optional fields, both flags are always sent, as "true" or "false".
            addFormDataPart("enableDetectText", params.enableDetectText.toString())
            addFormDataPart("enableWordPolygon", params.enableWordPolygon.toString())
        }
        val body: RequestBody = builder.build()
        return api.handToText(body).catchExe {
            ImgToTextResult(
                code = -1,
                exception = it
            )
        }
    }
}
