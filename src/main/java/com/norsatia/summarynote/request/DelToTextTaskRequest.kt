/*
 * Builds the request that deletes one to-text task at the "/to-text/del" action. It extends
 * UserMsgAccessRequest, whose getParams already holds the access token, and adds the task id on
 * top of those parameters.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.DelToTextTaskResponse

class DelToTextTaskRequest(
    accessToken: String,
    private val taskId: Long,
    listener: Response.Listener<DelToTextTaskResponse>?,
    errorListener: Response.ErrorListener?
) : UserMsgAccessRequest<DelToTextTaskResponse>(
    accessToken,
    "/to-text/del",
    DelToTextTaskResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val LOG_TAG = "DelToTextTaskRequest"

        private const val PARAM_TASK_ID = "taskId"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The Long id is sent as decimal text, e.g. 42L becomes "42", and is logged under LOG_TAG
        // before being stored.
        map[PARAM_TASK_ID] = taskId.toString().also {
            LogHelper.myInfoLog(LOG_TAG, "$PARAM_TASK_ID=$it")
        }

        return map
    }
}
