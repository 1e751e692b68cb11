/*
 * Reports a Throwable to the server as an app-log request. sendToServer turns the throwable into
 * AppLogParams that carry device and OS details, its message and its stack trace. It then hands
 * them to sendAppLog, which runs the call through ApiUtils.catchExe. The fallback lambda it passes
 * builds an AppLogResult with CODE_EXCEPTION and the caught exception.
 */
package com.norsatia.summarynote.api

import android.os.Build
import com.norsatia.summarynote.api.param.AppLogParams
import com.norsatia.summarynote.api.result.AppLogResult
import retrofit2.Response

object OtherApiUtils {

    /**
     * Built once, on first use of this object, from the shared Retrofit instance, and used as the
     * default api for sendAppLog.
     */
    private val otherApi: OtherApi = ApiUtils.retrofit().create(OtherApi::class.java)

    fun sendToServer(
        throwable: Throwable, logTag: String, appVersion: String, prefixMsg: String = "", suffixMsg: String = "",
    ): Response<AppLogResult> = sendAppLog(throwable.toAppLogParams(
        logTag, appVersion, prefixMsg, suffixMsg
    ))

    fun Throwable.toAppLogParams(
        logTag: String, appVersion: String, prefixMsg: String = "", suffixMsg: String = "",
    ): AppLogParams {
        // exceptionMsg is null when the throwable has no message, but the full stack trace is
        // always sent, so the report is never empty.
        return AppLogParams(
            logTag = logTag,
            appVersion = appVersion,
            prefixMsg = prefixMsg,
            osArch = System.getProperty("os.arch"),
            brand = Build.BRAND,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            sdkVersion = Build.VERSION.SDK_INT.toString(),
            androidVersion = Build.VERSION.RELEASE,
            exceptionMsg = this.message,
            exceptionTrace = this.stackTraceToString(),
            suffixMsg = suffixMsg
        )
    }

    /**
     * Any OtherApi can be passed instead of the shared instance.
     */
    fun sendAppLog(
        appLogParams: AppLogParams, api: OtherApi = otherApi
    ): Response<AppLogResult> {
        return ApiUtils.catchExe(api.appLog(appLogParams)) {
            AppLogResult(ResponseResult.CODE_EXCEPTION, exception = it)
        }
    }

}
