/*
 * Fetches "/user/profits", passing only the access token to AccessRequest, with
 * UserProfitsResponse as the response class.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.UserProfitsResponse

class UserProfitsRequest(
    accessToken: String,
    listener: Response.Listener<UserProfitsResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<UserProfitsResponse>(accessToken, "/user/profits",
    UserProfitsResponse::class.java, null, listener, errorListener)
