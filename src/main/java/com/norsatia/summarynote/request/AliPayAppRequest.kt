/*
 * A request to /ali-pay/app that sends the access token together with a pay package id and an
 * invited code, and logs each value it adds.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.AliPayAppResponse

import java.util.HashMap

class AliPayAppRequest(
    accessToken: String,
    private val payPkgId: Long,
    private val invitedCode: String,
    listener: Response.Listener<AliPayAppResponse>?,
    errorListener: Response.ErrorListener?,
) : AccessRequest<AliPayAppResponse>(
    accessToken,
    "/ali-pay/app",
    AliPayAppResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {
        const val PARAM_PAY_PKG_ID = "payPkgId"
        const val PARAM_INVITED_CODE = "invitedCode"
    }

    override fun getParams(): MutableMap<String, String> {
        // Copying the parent's map keeps the token in place. The id is sent as decimal text, so 42
        // becomes "42".
        return HashMap(super.getParams()).also { params ->
            params[PARAM_PAY_PKG_ID] = payPkgId.toString()
            LogHelper.myInfoLog("aliPayApp", "payPkgId=$payPkgId")
            params[PARAM_INVITED_CODE] = invitedCode
            LogHelper.myInfoLog("aliPayApp", "invitedCode=$invitedCode")
        }
    }
}
