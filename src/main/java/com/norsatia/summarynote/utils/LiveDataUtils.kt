/*
 * One-shot observer helpers that register a wrapper observer and remove that wrapper, not the
 * caller's observer, once a stop condition is met.
 */
package com.norsatia.summarynote.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object LiveDataUtils {

    fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T) {
                observer.onChanged(t)
                // Removes the wrapper after the first delivery, even when the value is null.
                removeObserver(this)
            }
        })
    }

    fun <T> LiveData<T>.observeUntilNotNull(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T) {
                observer.onChanged(t)
                // Null values are passed on and keep the wrapper registered.
                if (t != null) removeObserver(this)
            }
        })
    }
}
