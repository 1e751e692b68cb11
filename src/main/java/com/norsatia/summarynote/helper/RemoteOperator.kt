/*
 * Holds the action names and extra keys that describe a remotely triggered operation, plus helpers
 * that read typed values from its loosely typed extras map. Both readers return null instead of
 * throwing when the key is missing or the value has an unexpected form.
 */
package com.norsatia.summarynote.helper

import android.net.Uri

object RemoteOperator {
    const val ACTION_SHOW_FLOAT = "show_float"
    const val ACTION_TO_PROFIT_INFO = "to_profit_info"
    const val ACTION_TO_EXPLORE = "to_explore"
    const val ACTION_TO_FALSE_ORIGIN = "to_false_origin"
    const val ACTION_TO_ICON = "show_icon"
    const val ACTION_TO_IMG_TO_TEXT = "to_img_to_text"
    const val ACTION_TO_COMPARE = "to_compare"
    const val ACTION_TO_EDIT_THEME = "to_edit_theme"
    const val ACTION_TO_EXTRACT_TEXT = "to_extract_text"
    const val ACTION_TO_BECOME_VIP_DIALOG = "show_become_vip_dialog"
    const val ACTION_TO_CONNECT_BT = "to_connect_bt"
    const val ACTION_TO_LOGIN = "to_login"
    const val ACTION_TO_OUTSIDE = "to_outside"
    const val ACTION_TO_BIND = "to_bind"
    const val ACTION_TO_PAY = "to_pay"
    const val ACTION_TO_USER_AGREEMENT = "to_user_agreement"
    const val ACTION_TO_VIP_AGREEMENT = "to_vip_agreement"
    const val ACTION_TO_PRIVACY_AGREEMENT = "to_privacy_agreement"
    const val ACTION_TO_DEL_ACCOUNT = "to_del_account"
    const val ACTION_TO_RESET_PWD = "to_reset_pwd"
    const val ACTION_TO_REPLACE_PHONE = "to_replace_phone"
    const val ACTION_TO_WEB = "to_web"
    const val ACTION_TO_NEWS = "to_news"
    const val ACTION_TO_TEXT_CENSOR = "to_text_censor"
    const val ACTION_TO_SIGN_UP = "to_sign_up"
    const val ACTION_TO_TO_TEXT_TASKS = "to_to_text_tasks"
    const val ACTION_TO_PROFILE = "to_profile"
    const val ACTION_TO_HOME = "to_home"
    const val ACTION_TO_START = "to_start"
    const val ACTION_TO_TO_TEXT_ARTICLE = "to_to_text_article"
    const val ACTION_TO_WITHDRAW = "to_withdraw"

    const val EXTRA_KEY_THEME_ID = "themeId"
    const val EXTRA_KEY_URL = "url"
    const val EXTRA_KEY_FILE = "file"
    const val EXTRA_KEY_TEXT = "text"

    fun getThemeId(bundleMap: Map<String, Any>): Long? {
        return try {
            // Accepts the id as an Int, a Long or a numeric String, so 7 and "7" both give 7L; any
            // other type, or a missing key, gives null.
            when (val themeIdValue = bundleMap[EXTRA_KEY_THEME_ID]) {
                is Int -> themeIdValue.toLong()
                is String -> themeIdValue.toLong()
                is Long -> themeIdValue
                else -> null
            }
        } catch (_: Exception) {
            // A non-numeric String such as "abc" makes toLong throw NumberFormatException, which
            // ends up here.
            null
        }
    }

    fun getFileUri(bundleMap: Map<String, Any>): Uri? {
        return try {
            // A missing key makes the cast of null to String throw, and a non-String value throws
            // ClassCastException; the catch below handles both.
            Uri.parse(bundleMap[EXTRA_KEY_FILE] as String)
        } catch (_: Exception) {
            null
        }
    }
}
