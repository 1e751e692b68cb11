package com.norsatia.summarynote.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a function; instances wrapping the same function are equal
internal class FalseOriginalActivitySamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
