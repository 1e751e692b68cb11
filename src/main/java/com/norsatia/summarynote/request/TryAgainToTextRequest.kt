/*
 * Asks "/to-text/try-again" to run one to-text task again. It builds on UserMsgAccessRequest, so
 * the access token is already in the parameters before the task id is added.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.TryAgainToTextResponse

@Deprecated("使用ToTextApiUtils.again代替")
class TryAgainToTextRequest(
    accessToken: String,
    private val taskId: Long,
    listener: Response.Listener<TryAgainToTextResponse>?,
    errorListener: Response.ErrorListener?
) : UserMsgAccessRequest<TryAgainToTextResponse>(
    accessToken,
    "/to-text/try-again",
    TryAgainToTextResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val LOG_TAG = "TryAgainToTextRequest"

        /**
         * This key is public, unlike the same key in the other to-text requests, so it can be read
         * outside the class.
         */
        const val PARAM_TASK_ID = "taskId"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The task id is sent as decimal text, e.g. 42L becomes "42".
        map[PARAM_TASK_ID] = taskId.toString().also {
            LogHelper.myInfoLog(LOG_TAG, "$PARAM_TASK_ID=$it")
        }

        return map
    }
}
