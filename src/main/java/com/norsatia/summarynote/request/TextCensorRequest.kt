/*
 * Sends text to the "/tools/text-censor" action, passing the access token to AccessRequest, with
 * TextCensorResponse as the response class.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.TextCensorResponse

class TextCensorRequest(
    accessToken: String,
    private val text: String,
    listener: Response.Listener<TextCensorResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<TextCensorResponse>(
    accessToken,
    "/tools/text-censor",
    TextCensorResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val PARAM_TEXT = "text"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The whole text is logged before it is stored under "text"; an empty string is sent as
        // is.
        map[PARAM_TEXT] = text.also {
            LogHelper.myInfoLog("$PARAM_TEXT=$it")
        }

        return map
    }
}
