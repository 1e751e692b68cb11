/*
 * Requests the "/user" action, passing only the access token to AccessRequest, with
 * GetUserResponse as the response class.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.GetUserResponse

class GetUserRequest(
    accessToken: String,
    listener: Response.Listener<GetUserResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<GetUserResponse>(accessToken, "/user", GetUserResponse::class.java,
    null, listener, errorListener)
