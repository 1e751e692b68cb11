package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnExtractFromMediaClosure2x2x1x1(
    private val activity: ToTextActivity<*>,
    private val fileSizeB: Long,
    private val isVideo: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onFileTooLarge(fileSizeB, isVideo)
    }
}
