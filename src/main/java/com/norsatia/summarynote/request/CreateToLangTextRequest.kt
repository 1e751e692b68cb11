/*
 * A deprecated variant of CreateToTextRequest that unpacks a CreateToLangTextParams into the
 * parent's constructor and adds a language type to the parameters it sends.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.request.params.CreateToLangTextParams
import com.norsatia.summarynote.response.CreateToTextResponse

import java.util.HashMap

@Deprecated("使用ToTextApiUtils.create代替")
class CreateToLangTextRequest(
    reqParams: CreateToLangTextParams,
    listener: Response.Listener<CreateToTextResponse>?,
    errorListener: Response.ErrorListener?,
) : CreateToTextRequest(
    reqParams.accessToken,
    reqParams.dataPart,
    reqParams.taskName,
    reqParams.fileType,
    listener,
    errorListener,
) {
    companion object {
        private const val LOG_TAG = "CreateToLangTextRequest"
        const val PARAM_NAME_LANG_TYPE = "langType"
    }

    private var langType: String? = reqParams.langType

    override fun getParams(): MutableMap<String, String> {
        return HashMap(super.getParams()).apply {
            // langType is added only when it is non-null, so a null value leaves the parent's
            // parameters unchanged. The log line below still records the value and prints null in
            // that case.
            langType?.let {
                put(PARAM_NAME_LANG_TYPE, it)
            }
            LogHelper.myInfoLog(LOG_TAG, "langType=$langType")
        }
    }
}
