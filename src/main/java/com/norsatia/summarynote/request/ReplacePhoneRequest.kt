/*
 * Sends a phone number change to "/user/replace-phone". It takes the new number, the password and
 * vCode from one ReplacePhoneReqParams object and adds them to the parameters that AccessRequest
 * builds.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.entity.ReplacePhoneReqParams
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.ReplacePhoneResponse

class ReplacePhoneRequest(
    accessToken: String,
    private val replacePhoneReqParams: ReplacePhoneReqParams,
    listener: Response.Listener<ReplacePhoneResponse>?,
    errorListener: Response.ErrorListener?
) : AccessRequest<ReplacePhoneResponse>(
    accessToken,
    "/user/replace-phone",
    ReplacePhoneResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        private const val PARAM_NEW_PHONE = "newPhone"

        private const val PARAM_PASSWORD = "password"

        private const val PARAM_V_CODE = "vCode"
    }

    override fun getParams(): MutableMap<String, String> {
        // Three keys are added on top of the parent's map, and each value is copied straight from
        // replacePhoneReqParams.
        val map = HashMap(super.getParams())
        // Only the new phone is logged; the password and vCode are added without logging.
        map[PARAM_NEW_PHONE] = replacePhoneReqParams.newPhone
            .also { LogHelper.myInfoLog("$PARAM_NEW_PHONE=$it") }

        map[PARAM_PASSWORD] = replacePhoneReqParams.password

        map[PARAM_V_CODE] = replacePhoneReqParams.vCode

        return map
    }
}
