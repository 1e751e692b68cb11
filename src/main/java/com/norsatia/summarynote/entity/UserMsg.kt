/*
 * Pairs a display mode with message text and shows it through UIHelper. The factory methods fix
 * the mode, and show dispatches on showWay. A toast is shown and onConfirm runs at once. A dialog
 * runs onConfirm from its callback. An invalid token starts the login flow with the three
 * callbacks. SHOW_WAY_NOT or any other value shows nothing and never calls onConfirm.
 */
package com.norsatia.summarynote.entity

import android.content.Context
import android.text.TextUtils

import com.norsatia.summarynote.helper.UIHelper

class UserMsg(val showWay: Int = SHOW_WAY_NOT, val msg: String? = null) {

    companion object {

        const val SHOW_WAY_NOT = 0

        const val SHOW_WAY_TOAST = 1

        const val SHOW_WAY_DIALOG = 2

        const val SHOW_WAY_TOKEN_INVALID = 4

        fun showToast(text: String?): UserMsg { return UserMsg(SHOW_WAY_TOAST, text) }

        fun showDialog(text: String?): UserMsg { return UserMsg(SHOW_WAY_DIALOG, text) }

        fun notShow(): UserMsg { return UserMsg(SHOW_WAY_NOT, "") }

        @JvmStatic
        fun showTokenInvalid(): UserMsg { return UserMsg(SHOW_WAY_TOKEN_INVALID, null) }
    }


    fun show(context: Context, onConfirm: (() -> Unit)? = null, onAfterToLogin: (() -> Unit)? = null, onAfterToResetPwd: (() -> Unit)? = null) {
        when (showWay) {
            SHOW_WAY_TOAST -> {
                UIHelper.showToast(context, msg)
                onConfirm?.invoke()
            }
            // The dialog callback's argument is ignored; only onConfirm is forwarded.
            SHOW_WAY_DIALOG -> UIHelper.showTipsDialog(context, msg) { _ -> onConfirm?.invoke() }
            SHOW_WAY_TOKEN_INVALID -> {
                // An empty or null msg calls the overload without a message text.
                if (TextUtils.isEmpty(msg)) {
                    UIHelper.toLoginForTokenInvalid(context, onAfterCancel = { onConfirm?.invoke() }, onAfterToLogin = onAfterToLogin, onAfterToResetPwd = onAfterToResetPwd)
                } else {
                    UIHelper.toLoginForTokenInvalid(context, msg, onAfterCancel = { onConfirm?.invoke() }, onAfterToLogin = onAfterToLogin, onAfterToResetPwd = onAfterToResetPwd)
                }
            }
        }

    }

}
