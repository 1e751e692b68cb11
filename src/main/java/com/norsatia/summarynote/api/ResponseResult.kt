/*
 * Holds the outcome of an API call: a status code, messages, payload, log id and any caught
 * exception. Every field is mutable, and the closures in this package set code and exception on an
 * existing instance.
 */
package com.norsatia.summarynote.api

open class ResponseResult<Data>(
    var code: Int = CODE_NO_CODE,
    var msg: String = "",
    var devMsg: Map<String, String>? = null,
    var logId: String? = null,
    var data: Data? = null,
    var exception: Exception? = null,
    var oldVersionCode: Int? = null,
) {

    companion object {

        /**
         * code starts as CODE_NO_CODE, so a fresh result is not a success until code is set to
         * CODE_SUCCESS.
         */
        const val CODE_SUCCESS = 0
        const val CODE_EXCEPTION = -1
        const val CODE_NO_CODE = -2
        const val CODE_FOR_OLD_VERSION = -3

        const val CODE_SERVER_EXCEPTION = 10000
        const val CODE_ACCESS_TOKEN_INVALID = 10001
        const val CODE_NOT_VIP = 10002
        const val CODE_PUBLIC_SERVER_EXCEPTION = 11001

    }

    val isSuccess: Boolean get() = code == CODE_SUCCESS

    /**
     * Subclasses can override this. By default it is true only for 10000 and 11001, the two
     * server-exception codes.
     */
    open val showLogIdOrCode: Boolean get() = code == CODE_SERVER_EXCEPTION
            || code == CODE_PUBLIC_SERVER_EXCEPTION

}
