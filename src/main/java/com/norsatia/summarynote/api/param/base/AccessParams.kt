package com.norsatia.summarynote.api.param.base

/**
 * 需要登录凭证的接口参数的基类
 */
open class AccessParams(var accessToken: String)
