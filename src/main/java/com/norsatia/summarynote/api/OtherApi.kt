/*
 * Declares the single Retrofit endpoint that sends an AppLogParams body by POST to other/app-log.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.api.param.AppLogParams
import com.norsatia.summarynote.api.result.AppLogResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface OtherApi {

    @POST("other/app-log")
    fun appLog(@Body params: AppLogParams): Call<AppLogResult>

}
