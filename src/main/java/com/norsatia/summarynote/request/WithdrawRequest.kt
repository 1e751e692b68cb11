/*
 * Requests a withdrawal of an Int amount from "/wx/withdraw". The amount is added to the
 * parameters that AccessRequest builds from the access token it is given.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.WithdrawResponse

class WithdrawRequest(
    accessToken: String,
    private val amount: Int,
    listener: Response.Listener<WithdrawResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<WithdrawResponse>(
    accessToken,
    "/wx/withdraw",
    WithdrawResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val PARAM_AMOUNT = "amount"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The amount is sent as decimal text, e.g. 100 becomes "100". Nothing here checks its sign
        // or range.
        map[PARAM_AMOUNT] = amount.toString().also {
            LogHelper.myInfoLog("WithdrawRequest", "$PARAM_AMOUNT=$it")
        }

        return map
    }
}
