package com.norsatia.summarynote.entity

/**
 * 微信登录结果：已注册时带用户配置；isNew 为 true 表示尚未注册，需以 wxUserId 注册
 */
class WxLoginResp(
    var isNew: Boolean = false,
    var wxUserId: Long = -1,
) : UserConfigs()
