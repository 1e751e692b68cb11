/*
 * Holds four nullable id strings, each null until assigned.
 */
package com.norsatia.summarynote.entity

class WxInfo {

    var androidAppId: String? = null

    var mpAppId: String? = null

    var mpOriginId: String? = null

    var mchId: String? = null

}
