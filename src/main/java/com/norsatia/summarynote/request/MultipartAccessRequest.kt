/*
 * Extends AccessRequest, passing the access token through, and hands building the body to
 * MultipartHelper. The helper reads form fields through this request's getParams and file parts
 * through the abstract getByteData, so a subclass supplies only those two.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.request.helper.MultipartHelper
import com.norsatia.summarynote.response.MultipartAccessResponse

/**
 * 带 accessToken 的 multipart/form-data 请求：表单参数加 getByteData() 给出的文件
 */
abstract class MultipartAccessRequest<T : MultipartAccessResponse<*, *>>(
    accessToken: String,
    action: String,
    clazz: Class<T>,
    headers: MutableMap<String, String>?,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?,
) : AccessRequest<T>(accessToken, action, clazz, headers, listener, errorListener) {

    /**
     * One helper is made per request, so its boundary is fixed when the request is built and is
     * the same in getBodyContentType and getBody.
     */
    private val multipartHelper = object : MultipartHelper(::getParams) {
        override fun getByteData(): MutableMap<String, FileDataPart> = this@MultipartAccessRequest.getByteData()
    }

    protected abstract fun getByteData(): MutableMap<String, FileDataPart>

    override fun getBodyContentType(): String = multipartHelper.bodyContentType

    override fun getBody(): ByteArray = multipartHelper.body
}
