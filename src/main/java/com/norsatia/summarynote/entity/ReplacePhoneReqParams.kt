package com.norsatia.summarynote.entity

/**
 * 更换手机号的参数：新手机号、密码（md5）、新手机号收到的验证码
 */
class ReplacePhoneReqParams(
    val newPhone: String,
    val password: String,
    val vCode: String,
)
