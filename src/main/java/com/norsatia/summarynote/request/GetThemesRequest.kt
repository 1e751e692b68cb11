/*
 * Declares a request for the "/themes" action that adds no parameters or headers of its own. It
 * passes the access token to AccessRequest and names GetThemesResponse as the response class.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.GetThemesResponse

class GetThemesRequest(
    accessToken: String,
    listener: Response.Listener<GetThemesResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<GetThemesResponse>(
    accessToken,
    "/themes",
    GetThemesResponse::class.java,
    null,
    listener,
    errorListener
)
