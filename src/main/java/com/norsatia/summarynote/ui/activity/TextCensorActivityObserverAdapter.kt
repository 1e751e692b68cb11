/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each changed value straight to
 * that function.
 */
package com.norsatia.summarynote.ui.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Function观察者
 */
internal class TextCensorActivityObserverAdapter<T>(private val function: (T?)->Unit) : Observer<T>,
  FunctionAdapter {
  override fun onChanged(t: T?) {
    function(t)
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*>) {
      if (other !is FunctionAdapter) {
        return false
      }
      // Two adapters wrapping the same function compare equal, so an observer can be matched by a
      // fresh wrapper around it.
      functionDelegate == other.functionDelegate
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }
}
