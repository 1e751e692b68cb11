/*
 * Describes one account link, typed by TYPE_PHONE or TYPE_WX, with a flag for whether it is bound.
 */
package com.norsatia.summarynote.entity

class AccountBind {
    companion object {
        const val TYPE_PHONE = 1
        const val TYPE_WX = 2
    }

    var type: Int
    var name: String
    var isBind: Boolean = false
    var nickname: String? = null

    constructor(type: Int, name: String) {
        this.type = type
        this.name = name
    }

    /**
     * This constructor always sets isBind true, while the two-argument one leaves it false with a
     * null nickname.
     */
    constructor(type: Int, name: String, nickname: String?) {
        this.type = type
        this.name = name
        isBind = true
        this.nickname = nickname
    }
}
