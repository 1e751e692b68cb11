/*
 * Adapts a Kotlin function to a LiveData Observer, and through FunctionAdapter exposes that
 * function as its delegate.
 */
package com.norsatia.summarynote.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ImgToTextActivityObserverAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun onChanged(arg0: T) {
        function(arg0)
    }

    /**
     * Equality and hashing go by the wrapped function, so a different adapter around the same
     * function matches this one, for example when an observer is removed.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
