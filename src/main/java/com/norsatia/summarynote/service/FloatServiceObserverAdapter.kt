/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two adapters around the same lambda count as one observer, for example in
 * removeObserver.
 */
package com.norsatia.summarynote.service

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * 将Kotlin函数适配为Observer
 */
internal class FloatServiceObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) = function.invoke(t)

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
