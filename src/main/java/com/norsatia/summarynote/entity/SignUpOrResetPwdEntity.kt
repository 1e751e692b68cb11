/*
 * Holds the form data for either signing up or resetting a password. actionPath returns the reset
 * endpoint only for ACTION_RESET_PASSWORD and the sign-up endpoint for any other action value.
 */
package com.norsatia.summarynote.entity

/**
 * 注册或重置密码的参数；action 1 注册，2 重置密码；wxUserId 为 -1 表示不绑定微信
 */
class SignUpOrResetPwdEntity {
    var action: Int = ACTION_SIGN_UP
    var phone: String? = null
    var password: String? = null
    var vCode: String? = null
    var invitedCode: String? = null
    var wxUserId: Long = -1

    val actionPath: String
        get() = if (action == ACTION_RESET_PASSWORD) "/user/reset-pwd" else "/user/signup"

    companion object {
        const val ACTION_SIGN_UP = 1
        const val ACTION_RESET_PASSWORD = 2
    }
}
