/*
 * Adapts a one-argument Kotlin function into a LiveData Observer, forwarding every value unchanged
 * and comparing adapters by the function they wrap.
 */
package com.norsatia.summarynote.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("unused")
internal class MainActivity2ObserverAdapter(private val function: (Any?) -> Unit):
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Keeps hashCode consistent with equals, since both read only the function delegate.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
