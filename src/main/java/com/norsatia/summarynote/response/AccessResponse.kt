/*
 * Extends the response message with an access token whose setter is private to Msg; toString
 * prints the token beside the inherited result.
 */
package com.norsatia.summarynote.response

abstract class AccessResponse<D, M : AccessResponse.Msg> : BaseResponse<D, M>() {

    open class Msg : BaseResponse.Msg() {

        var accessToken: String? = null
            private set

        override fun toString(): String {
            return "Msg{" +
                    "accessToken='" + accessToken + '\''.toString() +
                    ", result='" + result + '\''.toString() +
                    '}'.toString()
        }
    }
}
