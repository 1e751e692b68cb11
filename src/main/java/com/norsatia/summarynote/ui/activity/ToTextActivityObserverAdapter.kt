/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each emitted value to that
 * function.
 */
package com.norsatia.summarynote.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ToTextActivityObserverAdapter<T>(
    private val function: (result: T) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * Equality and the hash code follow the wrapped function, so two adapters around the same
     * function are equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(result: T) {
        function(result)
    }
}
