/*
 * Declares the Retrofit endpoints of the to-text service: creating a task from a request body
 * built by the caller, then fetching an article, or querying or retrying a task by its id. The
 * three lookups each send accessToken and an id as form-encoded fields.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.response.CreateToTextResponse
import com.norsatia.summarynote.response.QueryToTextResponse
import com.norsatia.summarynote.response.ToTextArticleResponse
import com.norsatia.summarynote.response.TryAgainToTextResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ToTextApi {

    /**
     * The caller supplies the whole body, including the access token; ToTextApiUtils builds it as
     * a multipart form.
     */
    @POST("to-text/create")
    fun create(@Body body: RequestBody): Call<CreateToTextResponse>

    @FormUrlEncoded
    @POST("to-text/article")
    fun article(
        @Field("accessToken") accessToken: String, @Field("articleId") articleId: Long
    ): Call<ToTextArticleResponse>

    @FormUrlEncoded
    @POST("to-text/query")
    fun query(
        @Field("accessToken") accessToken: String, @Field("taskId") taskId: Long
    ): Call<QueryToTextResponse>

    @FormUrlEncoded
    @POST("to-text/try-again")
    fun again(
        @Field("accessToken") accessToken: String, @Field("taskId") taskId: Long
    ): Call<TryAgainToTextResponse>

}
