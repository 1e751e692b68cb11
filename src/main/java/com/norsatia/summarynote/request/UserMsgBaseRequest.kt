package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.response.BaseResponse
import com.norsatia.summarynote.response.UserMsgResponse

/**
 * 返回带 userMsg 的响应（UserMsgResponse）的请求的基类
 */
abstract class UserMsgBaseRequest<T : UserMsgResponse<*, out BaseResponse.Msg>>(
    action: String,
    clazz: Class<T>,
    headers: MutableMap<String, String>?,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?
) : BaseRequest<T>(action, clazz, headers, listener, errorListener)
