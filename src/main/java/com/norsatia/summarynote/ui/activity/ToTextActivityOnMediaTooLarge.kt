/*
 * Suspending callback that reports an oversized media file to the activity, forwarding the stored
 * size and the video flag unchanged.
 */
package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnMediaTooLarge(
    private val activity: ToTextActivity<*>,
    private val fileSizeB: Long,
    private val isVideo: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onFileTooLarge(fileSizeB, isVideo)
    }
}
