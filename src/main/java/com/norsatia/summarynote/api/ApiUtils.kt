/*
 * Builds Retrofit clients and turns their calls into ResponseResult values the UI can branch on.
 * retrofit captures the server base URL once. Its OkHttp interceptor rewrites each request whose
 * URL starts with that captured prefix to the base URL current at send time. When showNetworkLog
 * is set, it also passes request and response lines to ApiUtilsLoggerClosure. catchExe and
 * catchExeForMsgResp run a call synchronously and turn a thrown exception into a successful
 * Response. copy maps the server's codes, message and data into a result, and analyze then routes
 * that result to at most one of its callbacks.
 */
package com.norsatia.summarynote.api

import android.content.Context
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.OtherApiUtils.toAppLogParams
import com.norsatia.summarynote.application.MyApplication
import com.norsatia.summarynote.helper.AppConstants
import com.norsatia.summarynote.response.BaseResponse
import com.norsatia.summarynote.response.UserMsgResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 访问服务器的工具：创建 Retrofit、捕获访问异常、把 Volley 格式的响应转为 ResponseResult、分析结果
 */
object ApiUtils {

    /**
     * Form field name under which addAccessToken sends the login token.
     */
    private const val PARAM_ACCESS_TOKEN = "accessToken"
    /**
     * Seconds used for each of the connect, read and write timeouts.
     */
    private const val TIME_OUT_S = 60L
    private const val LOG_TAG = "ApiUtils"

    /**
     * 服务器地址取自 [AppConstants.serverUrl]；每次请求时按当前设置改写，设置改变后已创建的接口也访问新地址
     */
    fun retrofit(showNetworkLog: Boolean = true): Retrofit {
        // Parsed once when the client is built, and the interceptor compares every request against
        // this captured value. toHttpUrl throws IllegalArgumentException when the setting is not
        // an http or https URL. Its toString gives OkHttp's canonical form, the same form
        // request.url.toString() yields, so the prefix test below compares like with like.
        val baseUrl = baseUrl()
        val client = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT_S, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT_S, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT_S, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                var request = chain.request()
                val url = request.url.toString()
                val currBaseUrl = baseUrl()
                if (currBaseUrl != baseUrl && url.startsWith(baseUrl)) {
                    request = request.newBuilder()
                        .url(currBaseUrl + url.substring(baseUrl.length)).build()
                }
                if (showNetworkLog) {
                    ApiUtilsLoggerClosure("--> ${request.method} ${request.url}")
                }
                // An IOException from proceed propagates out of call.execute(), where catchExe and
                // catchExeAndCopy catch it.
                val response = chain.proceed(request)
                if (showNetworkLog) {
                    ApiUtilsLoggerClosure("<-- ${response.code} ${response.request.url}")
                }
                response
            }
            .build()
        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL's path ends with
        // "/", so the setting must produce such a path.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun baseUrl(): String = AppConstants.joinUrl(AppConstants.serverUrl, "").toHttpUrl().toString()

    fun setType2Form(builder: MultipartBody.Builder): MultipartBody.Builder =
        builder.setType(MultipartBody.FORM)

    fun addAccessToken(builder: MultipartBody.Builder, accessToken: String): MultipartBody.Builder =
        builder.addFormDataPart(PARAM_ACCESS_TOKEN, accessToken)

    /**
     * 同步执行[call]，访问出现异常时以[onException]生成的结果作为成功的响应返回
     */
    fun <T> catchExe(call: Call<T>, onException: (Exception) -> T): Response<T> {
        // execute runs the call on the current thread and blocks until the reply arrives, so
        // callers must already be off the main thread.
        return try {
            call.execute()
        } catch (e: Exception) {
            // Response.success(T) fabricates an HTTP 200 reply, so the status alone cannot tell a
            // thrown exception from a real reply; only the body built by onException shows it.
            Response.success(onException(e))
        }
    }

    /**
     * Without a distinct JVM name, this extension and the two-argument catchExe would both compile
     * to a static method taking a Call and a function, which clashes.
     */
    @JvmName("catchExeExt")
    fun <T> Call<T>.catchExe(onException: (Exception) -> T): Response<T> = catchExe(this, onException)

    /**
     * 执行返回带 userMsg 的响应（UserMsgResponse）的[call]，把响应复制到[result]中
     */
    fun <R : ResponseResult<*>> catchExeForMsgResp(call: Call<out UserMsgResponse<*, *>>, result: R): Response<R> =
        catchExeAndCopy(call, result, ApiUtilsCopyMsgResponse(result), ApiUtilsRecordMsgRespException(result))

    /**
     * Both callbacks must write into result: on a 2xx reply their return values are dropped and
     * result itself is returned with the raw response's real status and URL. A non-2xx reply
     * returns an error response with no body object, so analyze treats it as a failure. Only when
     * an exception is thrown is onException's own return value used, cast to R without a runtime
     * check because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B, R : ResponseResult<*>> catchExeAndCopy(
        call: Call<out B>, result: R,
        onBody: (B) -> ResponseResult<*>, onException: (Exception) -> ResponseResult<*>,
    ): Response<R> {
        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with no body goes through onException with a NullPointerException,
                // yet is still returned as a success wrapping result.
                if (body == null) {
                    onException(NullPointerException("response.body为null"))
                } else {
                    onBody(body)
                }
                Response.success(result, response.raw())
            } else {
                // Retrofit's Response.error rejects a null body, hence the empty body when the
                // server sent none.
                Response.error(response.errorBody() ?: "".toResponseBody(), response.raw())
            }
        } catch (e: Exception) {
            Response.success(onException(e) as R)
        }
    }

    /**
     * 把 Volley 格式的响应复制到[result]：codes 为 [0] 时成功，含 19 时登录凭证失效，否则取第一个 code
     */
    @Suppress("UNCHECKED_CAST")
    fun copy(result: ResponseResult<*>, response: BaseResponse<*, *>): ResponseResult<*> {
        val codes = response.codes
        // Order matters: a missing or empty codes list wins over the flags, and the flags win over
        // the first code. Example: when neither isSuccess nor isTokenInvalid holds, codes [5, 7]
        // gives code 5.
        result.code = when {
            codes == null || codes.isEmpty() -> ResponseResult.CODE_NO_CODE
            response.isSuccess -> ResponseResult.CODE_SUCCESS
            response.isTokenInvalid -> ResponseResult.CODE_ACCESS_TOKEN_INVALID
            else -> codes[0]
        }
        // The userMsg text wins over msg.result. With neither present, msg becomes "" and is never
        // null, which analyze relies on through msg.isEmpty().
        val userMsg = (response as? UserMsgResponse<*, *>)?.userMsg?.msg
        result.msg = userMsg ?: response.msg?.result ?: ""
        (result as ResponseResult<Any?>).data = response.data
        return result
    }

    /**
     * 分析[response]：成功时调用[onSuccess]，未登录/登录失效调用[onTokenInvalid]，非VIP调用[onNotVip]，
     * 其它错误以给用户看的消息调用[onOtherError]
     */
    fun <Result : ResponseResult<*>> analyze(
        response: Response<Result>,
        context: Context,
        dataCanNull: Boolean,
        onSuccess: ((Result) -> Unit)?,
        onOtherError: (String, Result?) -> Unit,
        onNotVip: (Result) -> Unit,
        onTokenInvalid: (Result) -> Unit,
    ) {
        // Used both for HTTP status codes and for result codes or log ids below.
        val getErrMsg = ApiUtilsGetErrMsgErrorCodeClosure(context)
        val result = response.body()
        // An HTTP failure or a missing body yields the status-code text and passes null as the
        // result, so onOtherError must accept null.
        if (!response.isSuccessful || result == null) {
            onOtherError(getErrMsg(response.code()), null)
            return
        }
        when (result.code) {
            ResponseResult.CODE_SUCCESS -> {
                // A success code without data counts as a server fault unless the caller allows
                // null data.
                if (result.data == null && !dataCanNull) {
                    onOtherError(context.getString(R.string.sorry_server_exception), result)
                } else {
                    // With onSuccess null, a success is silently ignored.
                    onSuccess?.invoke(result)
                }
            }
            ResponseResult.CODE_ACCESS_TOKEN_INVALID -> onTokenInvalid(result)
            ResponseResult.CODE_NOT_VIP -> onNotVip(result)
            ResponseResult.CODE_EXCEPTION -> onOtherError(
                context.getString(R.string.network_invalid_please_check), result
            )
            else -> {
                // logId is preferred over code when present. Example: msg "Bad input" with
                // showLogIdOrCode true and logId 123 gives "Bad input", a newline, then
                // getErrMsg(123). With msg empty, only getErrMsg's text is shown.
                val msg = if (result.showLogIdOrCode || result.msg.isEmpty()) {
                    val errCode = getErrMsg(result.logId ?: result.code)
                    if (result.msg.isEmpty()) errCode else "${result.msg}\n$errCode"
                } else result.msg
                onOtherError(msg, result)
            }
        }
    }

    /**
     * 把不合预期的[response]报告给服务器（在后台线程发送）
     */
    fun reportToServer(response: Response<*>, msg: String) {
        // The exception is never thrown; it is created here so the log carries the message and the
        // caller's stack.
        val exception = IllegalStateException(
            "$msg: httpCode=${response.code()} url=${response.raw().request.url}"
        )
        // Sending on the shared pool keeps the network work off the calling thread.
        MyApplication.threadPoolExecutor.execute {
            OtherApiUtils.sendAppLog(exception.toAppLogParams(LOG_TAG, "", msg))
        }
    }
}
