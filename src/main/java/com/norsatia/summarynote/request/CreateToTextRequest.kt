/*
 * A deprecated multipart request to /to-text/create that uploads one file for conversion to text.
 * A ToTextHelper, built in init from the file part, the file type and a reference to getParams,
 * supplies the body, its content type and the media type. getParams adds the file type and the
 * task name to the token map from the parent. The timeout is overridden to 60000.
 */
package com.norsatia.summarynote.request

import android.text.TextUtils

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.request.helper.ToTextHelper
import com.norsatia.summarynote.response.CreateToTextResponse

import java.util.HashMap

import kotlin.ReplaceWith

@Deprecated(
    "此接口添加了语种字段，使用新的请求类代替",
    ReplaceWith("CreateToLangTextRequest", "import com.norsatia.summarynote.request.CreateToLangTextRequest")
)
open class CreateToTextRequest(
    accessToken: String,
    dataPart: FileDataPart,
    taskName: String,
    fileType: FileType,
    listener: Response.Listener<CreateToTextResponse>?,
    errorListener: Response.ErrorListener?,
) : UserMsgAccessRequest<CreateToTextResponse>(
    accessToken,
    "/to-text/create",
    CreateToTextResponse::class.java,
    null,
    listener,
    errorListener,
) {

    companion object {

        private const val LOG_TAG = "CreateToTextRequest"
        const val PARAM_NAME_TASK_NAME = "taskName"
        const val PARAM_NAME_FILE_TYPE = "fileType"

        fun isSupport(fileType: FileType?): Boolean {
            return ToTextHelper.isSupport(fileType)
        }
    }

    // Builds the multipart body for this request's file
    private var toTextHelper: ToTextHelper? = null

    /**
     * An empty taskName falls back to the file's name, so "" with a part named a.mp3 gives
     * "a.mp3". This property is declared before init, so it is set before the helper is created.
     */
    private val taskName: String = if (TextUtils.isEmpty(taskName)) dataPart.fileName else taskName

    init {
        try {
            toTextHelper = ToTextHelper(::getParams, dataPart, fileType)
        } catch (e: VolleyError) {
            errorListener?.onErrorResponse(e)
            cancel()
        }
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        return toTextHelper!!.body
    }

    override fun getBodyContentType(): String {
        return toTextHelper!!.bodyContentType
    }

    public override fun getParams(): MutableMap<String, String> {
        return HashMap(super.getParams()).apply {
            toTextHelper!!.mediaType.also {
                put(PARAM_NAME_FILE_TYPE, it.toString())
                LogHelper.myInfoLog(LOG_TAG, "fileType=$it")
            }
            put(PARAM_NAME_TASK_NAME, taskName)
            LogHelper.myInfoLog(LOG_TAG, "taskName=$taskName")
        }
    }

    override fun defaultTimeOut(): Int {
        return 60000
    }
}
