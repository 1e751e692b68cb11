/*
 * Suspending callback that tells the activity an out-of-memory condition occurred; it carries no
 * data.
 */
package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnOutOfMemory(
    private val activity: ToTextActivity<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onOutOfMemory()
    }
}
