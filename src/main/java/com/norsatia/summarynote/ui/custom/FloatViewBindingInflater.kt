/*
 * A no-argument function object that inflates the float window binding with floatView as its
 * parent.
 */
package com.norsatia.summarynote.ui.custom

import android.content.Context
import android.view.LayoutInflater
import com.norsatia.summarynote.databinding.FloatViewWindowBinding

internal class FloatViewBindingInflater (private val context: Context, private val floatView: FloatView) :
    () -> FloatViewWindowBinding {
    override fun invoke(): FloatViewWindowBinding = FloatViewWindowBinding.inflate(
        LayoutInflater.from(context), floatView)
}
