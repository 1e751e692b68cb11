/*
 * Queries one order by its tradeNo at "/wx/query-order", adding that number to the parameters that
 * AccessRequest builds.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.WxOrderQueryResponse

class WxOrderQueryRequest(
    accessToken: String,
    private val tradeNo: String,
    listener: Response.Listener<WxOrderQueryResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<WxOrderQueryResponse>(
    accessToken,
    "/wx/query-order",
    WxOrderQueryResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val PARAM_TRADE_NO = "tradeNo"
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap(super.getParams())
        // The tradeNo is logged and stored unchanged under "tradeNo"; nothing here checks whether
        // it is empty.
        map[PARAM_TRADE_NO] = tradeNo.also { LogHelper.myInfoLog("$PARAM_TRADE_NO=$it") }

        return map
    }
}
