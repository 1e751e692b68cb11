/*
 * Asks the "/to-text/query" action about one to-text task, identified by its Long id. It builds on
 * UserMsgAccessRequest, so the access token is already among the parameters that getParams
 * extends.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.QueryToTextResponse

@Deprecated("使用ToTextApiUtils.query代替")
class QueryToTextRequest(
    accessToken: String,
    private val taskId: Long,
    listener: Response.Listener<QueryToTextResponse>?,
    errorListener: Response.ErrorListener?
) : UserMsgAccessRequest<QueryToTextResponse>(
    accessToken,
    "/to-text/query",
    QueryToTextResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val LOG_TAG = "QueryToTextRequest"

        private const val PARAM_TASK_ID = "taskId"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The id is sent as decimal text, e.g. 7L becomes "7", and is logged under LOG_TAG.
        map[PARAM_TASK_ID] = taskId.toString().also {
            LogHelper.myInfoLog(LOG_TAG, "$PARAM_TASK_ID=$it")
        }

        return map
    }
}
