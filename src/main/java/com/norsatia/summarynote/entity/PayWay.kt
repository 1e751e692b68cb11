/*
 * Payment channel options: flags for which channels are on and a check string naming the
 * preselected one. By default both channels are on and wx is preselected.
 */
package com.norsatia.summarynote.entity

class PayWay {

    companion object {

        const val CHECK_WX = "wxPay"

        const val CHECK_ALI = "aliPay"

        /**
         * This is one shared mutable instance, so any change to it is seen by every reader.
         */
        val DEFAULT_PAY_WAY = PayWay()
    }

    var wxPay: Boolean = true

    var aliPay: Boolean = true

    var check: String = CHECK_WX

    var wxToMp: Boolean = true

    var linkToMp: Boolean = false

    fun isCheckWx(): Boolean {
        return CHECK_WX == check
    }

    fun isCheckAli(): Boolean {
        return CHECK_ALI == check
    }

}
