/*
 * Calls the "/wx/unbind" action with no parameters of its own, passing the access token to
 * AccessRequest, with UnbindWxResponse as the response class.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.UnbindWxResponse

class UnbindWxRequest(
    accessToken: String,

    listener: Response.Listener<UnbindWxResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<UnbindWxResponse>(accessToken, "/wx/unbind", UnbindWxResponse::class.java,
    null, listener, errorListener)
