package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnExtractTextFromUriClosure1x1x2(
    private val activity: ToTextActivity<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onOutOfMemory()
    }
}
