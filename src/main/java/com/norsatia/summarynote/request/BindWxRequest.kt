/*
 * A request to /wx/bind whose parameters are the access token from AccessRequest plus the given
 * code under the key "code".
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.BindWxResponse

import java.util.HashMap

class BindWxRequest(
    accessToken: String,
    private val code: String,
    listener: Response.Listener<BindWxResponse>?,
    errorListener: Response.ErrorListener?,
) : AccessRequest<BindWxResponse>(
    accessToken,
    "/wx/bind",
    BindWxResponse::class.java,
    null,
    listener,
    errorListener,
) {

    companion object {
        private const val PARAM_KEY_CODE = "code"
    }

    override fun getParams(): MutableMap<String, String> {
        // A new map is built from the parent's, so the token is kept alongside the code.
        return HashMap(super.getParams()).also { params ->
            params[PARAM_KEY_CODE] = code
        }
    }
}
