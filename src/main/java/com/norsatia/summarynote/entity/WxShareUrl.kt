package com.norsatia.summarynote.entity

/**
 * 分享到微信的网页：shareTo 为微信场景（0 会话，1 朋友圈，2 收藏），openId 可指定接收的用户
 */
class WxShareUrl @JvmOverloads constructor(
    val url: String,
    val title: String,
    val detail: String,
    val iconResId: Int,
    val shareTo: Int,
    var openId: String? = null,
)
