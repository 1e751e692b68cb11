package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnExtractFromMediaClosure2x1x1x1(
    private val activity: ToTextActivity<*>,
    private val size: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onAudioTooLargeAfterTrans(size)
    }
}
