/*
 * Customer service contact config; fullName joins namePrefix and name, reading a null part as
 * empty text.
 */
package com.norsatia.summarynote.entity

/**
 * 客服信息（配置）：名称、说明、微信二维码图片地址或本地资源
 */
class CustomerService(
    var name: String? = null,
    var detail: String? = null,
    var wxQRCodeUrl: String? = null,
    var wxQRCodeRes: Int = 0,
    var namePrefix: String? = null,
) {
    val fullName get() = namePrefix.orEmpty() + name.orEmpty()
}
