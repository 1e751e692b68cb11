/*
 * Base for requests whose reply type is a UserMsgResponse. It keeps the access token and adds it
 * under "accessToken" to the parameters from UserMsgBaseRequest. Each subclass that calls
 * super.getParams therefore receives the token before adding its own keys.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.BaseResponse
import com.norsatia.summarynote.response.UserMsgResponse

abstract class UserMsgAccessRequest<T: UserMsgResponse<*, out BaseResponse.Msg>>(
    private val accessToken: String,
    action: String,
    clazz: Class<T>,
    headers: MutableMap<String, String>?,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?
) : UserMsgBaseRequest<T>(action, clazz, headers, listener, errorListener) {

    companion object {
        const val PARAM_ACCESS_TOKEN = "accessToken"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        map[PARAM_ACCESS_TOKEN] = accessToken

        return map
    }
}
