/*
 * Adapts a Kotlin function into an Observer and exposes it through FunctionAdapter, so equality
 * and hashing both follow the wrapped function.
 */
package com.norsatia.summarynote.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a function; instances wrapping the same function are equal
internal class FalseOriginalActivityObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    /**
     * Any Observer that also exposes an equal function delegate compares equal, which keeps this
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
