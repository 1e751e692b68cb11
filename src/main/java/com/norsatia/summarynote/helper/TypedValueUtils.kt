/*
 * Converts pixel sizes to sp using the context's display metrics, choosing the platform API by SDK
 * level.
 */
package com.norsatia.summarynote.helper

import android.content.Context
import android.os.Build
import android.util.TypedValue

object TypedValueUtils {
    @Suppress("DEPRECATION")
    fun Float.px2Sp(context: Context): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TypedValue.deriveDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this,
                context.resources.displayMetrics,
            )
        } else {
            // Before API 34, the size is divided by scaledDensity, so 42px at a scaledDensity of 3
            // gives 14sp.
            this / context.resources.displayMetrics.scaledDensity
        }
    }

    fun Int.px2Sp(context: Context): Float = this.toFloat().px2Sp(context)
}
