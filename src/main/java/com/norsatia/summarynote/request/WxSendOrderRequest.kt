/*
 * Builds a Volley request to /wx/send-order that sends the chosen package id as the type parameter
 * and, when one is given, an invited code. The access token and the WxSendOrderResponse result
 * class are handed to the AccessRequest base.
 */
package com.norsatia.summarynote.request

import android.text.TextUtils
import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.WxSendOrderResponse

class WxSendOrderRequest(
    accessToken: String,
    private val pkgId: Long,
    private val invitedCode: String?,
    listener: Response.Listener<WxSendOrderResponse>,
    errorListener: Response.ErrorListener
) : AccessRequest<WxSendOrderResponse>(
    accessToken,
    "/wx/send-order",
    WxSendOrderResponse::class.java,
    null,
    listener,
    errorListener
) {
    companion object {
        const val TYPE_VIP_SEASON = 1
        const val TYPE_VIP_YEAR = 2
        const val TYPE_VIP_ALWAYS = 3

        const val PARAM_TYPE = "type"
        const val PARAM_INVITED_CODE = "invitedCode"
    }

    override fun getParams(): MutableMap<String, String> {
        // Starts from a copy of the base parameters so that whatever AccessRequest adds is kept
        // alongside type and invitedCode.
        val params = HashMap(super.getParams())
        params[PARAM_TYPE] = pkgId.toString()
        LogHelper.myInfoLog("/wx/send-order", "$PARAM_TYPE=$pkgId")
        // Null and empty codes are both skipped, so the server never gets an empty invitedCode
        // entry.
        if (!TextUtils.isEmpty(invitedCode)) {
            params[PARAM_INVITED_CODE] = invitedCode
            LogHelper.myInfoLog("/wx/send-order", "$PARAM_INVITED_CODE=$invitedCode")
        }
        return params
    }
}
