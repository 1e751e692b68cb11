/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it. Equality and
 * hashCode are based on the wrapped function, so two adapters around the same function compare
 * equal, as LiveData needs when looking up or removing observers.
 */
package com.norsatia.summarynote.ui.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData [Observer].
 */
internal class ProfileFragment2ObserverAdapter(private val function: Function1<@kotlin.ParameterName(name = "it") Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not both an Observer and a FunctionAdapter, such as a plain observer,
        // is never equal to an adapter.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
