/*
 * A factory that creates a FloatTAndSManager from the context, the FloatView's binding and the
 * FloatView itself. The binding must exist before invoke is called.
 */
package com.norsatia.summarynote.ui.custom

import android.content.Context
import com.norsatia.summarynote.ui.helper.floatcomponent.FloatTAndSManager

internal class FloatViewTAndSManagerFactory(private val context: Context, private val floatView: FloatView) :
    () -> FloatTAndSManager {
    override fun invoke(): FloatTAndSManager =
        FloatTAndSManager(context, floatView.binding, floatView)
}
