/*
 * Runs the to-text calls. Each one goes through ApiUtils.catchExeForMsgResp together with a new
 * result object of the matching type. create builds a multipart body from ToTextCreateParams: the
 * form type, the access token, the file type code, the media file under its file name, the task
 * name and, only when it is set, langType.
 */
package com.norsatia.summarynote.api

import com.norsatia.summarynote.api.param.ToTextCreateParams
import com.norsatia.summarynote.api.result.ToTextAgainResult
import com.norsatia.summarynote.api.result.ToTextArticleResult
import com.norsatia.summarynote.api.result.ToTextCreateResult
import com.norsatia.summarynote.api.result.ToTextQueryResult
import okhttp3.MultipartBody

object ToTextApiUtils {

    /**
     * Network logging is turned off for this client, which also carries uploaded media files.
     */
    private val toTextApi = ApiUtils.retrofit(showNetworkLog = false)
        .create(ToTextApi::class.java)

    /**
     * Every call takes an optional api parameter, so another ToTextApi can be used in place of the
     * shared one.
     */
    fun create(params: ToTextCreateParams, api: ToTextApi = toTextApi) = ApiUtils.catchExeForMsgResp(
        api.create(with(MultipartBody.Builder()) {
            ApiUtils.setType2Form(this)
            ApiUtils.addAccessToken(this, params.accessToken)
            addFormDataPart("fileType", params.fileType.value.toString())
            addFormDataPart("file", params.mediaFileName, params.fileRequestBody)
            addFormDataPart("taskName", params.taskName)
            // A null langType leaves the part out rather than sending an empty value.
            params.langType?.also {
                addFormDataPart("langType", it)
            }
            build()
        }), ToTextCreateResult()
    )

    fun article(accessToken: String, articleId: Long, api: ToTextApi = toTextApi) =
        ApiUtils.catchExeForMsgResp(
            api.article(accessToken, articleId), ToTextArticleResult()
        )

    fun query(accessToken: String, taskId: Long, api: ToTextApi = toTextApi) =
        ApiUtils.catchExeForMsgResp(
            api.query(accessToken, taskId), ToTextQueryResult()
        )

    fun again(accessToken: String, taskId: Long, api: ToTextApi = toTextApi) =
        ApiUtils.catchExeForMsgResp(
            api.again(accessToken, taskId), ToTextAgainResult()
        )

}
