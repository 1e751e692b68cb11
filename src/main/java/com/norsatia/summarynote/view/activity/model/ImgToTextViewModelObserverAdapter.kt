/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package com.norsatia.summarynote.view.activity.model

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ImgToTextViewModelObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function; hashCode
     * follows the same function to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()

    override fun onChanged(value: T) =
        function(value)
}
