/*
 * Suspending function object asking the activity to map an extension to a ToTextType, or null.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.helper.ToTextType
import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityCheckMimeType(
    private val activity: ToTextActivity<*>,
    private val extension: String,
) : suspend (CoroutineScope) -> ToTextType? {
    override suspend fun invoke(scope: CoroutineScope): ToTextType? {
        // uriType is read at call time, not at construction.
        return activity.onCheckMimeType(extension, activity.uriType)
    }
}
