/*
 * Base class for Volley requests that need the user's access token. Every instance starts its
 * parameter map with the token under PARAM_ACCESS_TOKEN, and subclasses copy that map and add
 * their own keys.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.AccessResponse

import java.util.HashMap

abstract class AccessRequest<T : AccessResponse<*, *>>(
    private val accessToken: String,
    action: String,
    clazz: Class<T>,
    headers: MutableMap<String, String>?,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?,
) : BaseRequest<T>(action, clazz, headers, listener, errorListener) {

    companion object {
        const val PARAM_ACCESS_TOKEN = "accessToken"
    }

    override fun getParams(): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            put(PARAM_ACCESS_TOKEN, accessToken)
        }
    }
}
