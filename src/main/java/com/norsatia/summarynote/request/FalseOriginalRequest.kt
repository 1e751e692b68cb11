/*
 * Sends text to the "/tools/rewriting" action, passing the access token to AccessRequest, and
 * replaces the parent's timeout with its own.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.FalseOriginalResponse

class FalseOriginalRequest(
    accessToken: String,
    private val text: String,
    listener: Response.Listener<FalseOriginalResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<FalseOriginalResponse>(
    accessToken,
    "/tools/rewriting",
    FalseOriginalResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val PARAM_TEXT = "text"

        /**
         * 900_000 ms is 15 minutes; defaultTimeOut returns this value instead of the parent's.
         */
        private const val TIMEOUT_MS = 900_000
    }

    override fun getParams(): MutableMap<String, String> {
        // Copies the parent's parameters into a new HashMap, so adding the text key leaves the map
        // that the parent returned unchanged.
        val map = HashMap(super.getParams())
        map[PARAM_TEXT] = text.also { LogHelper.myInfoLog("$PARAM_TEXT=$it") }

        return map
    }

    override fun defaultTimeOut(): Int {
        return TIMEOUT_MS
    }
}
