/*
 * Snackbar extension functions that apply the theme's error colours.
 */
package com.norsatia.summarynote.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.norsatia.summarynote.R

object MaterialUtils {

    /**
     * Returns the same Snackbar, so calls can chain. The background and text use the
     * errorContainer and onErrorContainer colours, resolved from the given context.
     */
    fun Snackbar.toErrorStyle(context: Context) = this.apply {
        this.setBackgroundTint(
                ContextCompat.getColor(
                        context,
                        R.color.md_theme_light_errorContainer
                )
        )
        setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.md_theme_light_onErrorContainer
                )
        )
    }

    fun Snackbar.showErrResp(context: Context, dataCanNull: Boolean) {
    }
}
