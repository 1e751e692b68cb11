/*
 * Suspending callback that passes the size of audio found too large after extraction to the
 * activity's handler.
 */
package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnExtractedAudioTooLarge(
    private val activity: ToTextActivity<*>,
    private val size: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onAudioTooLargeAfterTrans(size)
    }
}
