/*
 * Pairs a WxPayOrder with UserConfigs; either may be null.
 */
package com.norsatia.summarynote.entity

class WxOrderQueryResp {

    var wxPayOrder: WxPayOrder? = null

    var userConfigs: UserConfigs? = null
}
