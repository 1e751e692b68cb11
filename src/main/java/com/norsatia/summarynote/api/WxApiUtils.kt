/*
 * Sends an order-creation request through WxApi. The api argument defaults to one built from
 * ApiUtils.retrofit() when WxApiUtils is first accessed. catchExe's lambda wraps what it receives
 * in a CreateWxOrderResult with code -1.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.api.param.CreateWxOrderParams
import com.norsatia.summarynote.api.result.CreateWxOrderResult

import retrofit2.Response

object WxApiUtils {

    private val wxApi = ApiUtils.retrofit().create(WxApi::class.java)

    fun create(params: CreateWxOrderParams, api: WxApi = wxApi): Response<CreateWxOrderResult> {
        return with(ApiUtils) {
            api.create(params).catchExe {
                CreateWxOrderResult(
                    code = -1,
                    exception = it
                )
            }
        }
    }

}
