/*
 * Wraps a private preferences file that holds one flag, whether to show the animator duration tip,
 * which reads true until it is set.
 */
package com.norsatia.summarynote.helper.preference

import android.content.Context
import android.content.SharedPreferences

class FloatTextPlayerPrefProxy(context: Context) {
    /**
     * Opened lazily on the first access of the flag.
     */
    private val sp: SharedPreferences by lazy {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }
    var isShowAnimatorDurationTip: Boolean
        get() = sp.getBoolean(KEY_SHOW_ANIMATOR_DURATION_TIP, true)
        set(value) = sp.edit().putBoolean(KEY_SHOW_ANIMATOR_DURATION_TIP, value).apply()

    companion object {
        private const val KEY_SHOW_ANIMATOR_DURATION_TIP = "key_show_animator_duration_tip"
        private const val NAME = "com.norsatia.summarynote__float_view"
    }
}
