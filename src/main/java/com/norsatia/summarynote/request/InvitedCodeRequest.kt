/*
 * Submits an invited code to "/user/invited-code". The code goes under the "invitedCode" key,
 * added to the parameters that AccessRequest builds.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.InvitedCodeResponse

class InvitedCodeRequest(
    accessToken: String,
    private val invitedCode: String,
    listener: Response.Listener<InvitedCodeResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<InvitedCodeResponse>(accessToken, "/user/invited-code",
    InvitedCodeResponse::class.java, null, listener, errorListener) {

    companion object {
        private const val PARAM_INVITED_CODE = "invitedCode"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The code is stored exactly as given and, unlike most values in these requests, is not
        // logged.
        map[PARAM_INVITED_CODE] = invitedCode

        return map
    }
}
