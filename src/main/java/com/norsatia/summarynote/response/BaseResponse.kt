/*
 * Base shape of server replies: an array of status codes, a typed message and a typed payload,
 * with helpers to test the codes. Subclasses decide when a reply counts as an exception and how to
 * describe it.
 */
package com.norsatia.summarynote.response

abstract class BaseResponse<D, M : BaseResponse.Msg> {

    companion object {
        const val MSG_CODE_NULL_DATA = -1
        const val MSG_CODE_ACCESS_TOKEN_INVALID = 19
    }

    @JvmField
    var codes: IntArray? = null
    var msg: M? = null
    var data: D? = null

    /**
     * Succeeds only for exactly one code equal to 0, e.g. [0] passes but [0, 19] fails.
     */
    val isSuccess: Boolean
        get() = codes!!.size == 1 && codes!![0] == 0

    val isTokenInvalid: Boolean
        get() = hasMsgCode(MSG_CODE_ACCESS_TOKEN_INVALID)

    /**
     * Scans every code, and a null or empty array gives false.
     */
    fun hasMsgCode(msgCode: Int): Boolean {
        val codes = codes
        if (codes != null && codes.size != 0) {
            for (code in codes) {
                if (code == msgCode) return true
            }
        }
        return false
    }

    abstract fun isReturnException(): Boolean

    abstract val exceptionMsg: String

    open class Msg {
        @JvmField
        var result: String? = null

        override fun toString(): String {
            return "Msg{" +
                    "result='" + result + '\''.toString() +
                    '}'.toString()
        }
    }
}
