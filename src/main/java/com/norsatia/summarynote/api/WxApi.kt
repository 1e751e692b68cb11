/*
 * Retrofit interface whose create posts params as the request body to wx/create and returns a Call
 * that has not been executed.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.api.param.CreateWxOrderParams
import com.norsatia.summarynote.api.result.CreateWxOrderResult

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WxApi {

    @POST("wx/create")
    fun create(@Body params: CreateWxOrderParams): Call<CreateWxOrderResult>

}
