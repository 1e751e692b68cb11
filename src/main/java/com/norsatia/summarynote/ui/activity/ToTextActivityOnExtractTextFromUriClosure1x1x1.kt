package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnExtractTextFromUriClosure1x1x1(
    private val activity: ToTextActivity<*>,
    private val extension: String,
) : (suspend CoroutineScope.() -> Any?) {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return activity.onCheckMimeType(extension, activity.uriType)
    }
}
