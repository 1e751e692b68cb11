/*
 * Holds a created WxPayOrder and a link string, both null until set.
 */
package com.norsatia.summarynote.api.data

import com.norsatia.summarynote.entity.WxPayOrder

class CreateWxOrderRespData(
    var order: WxPayOrder? = null,
    var link: String? = null
)
