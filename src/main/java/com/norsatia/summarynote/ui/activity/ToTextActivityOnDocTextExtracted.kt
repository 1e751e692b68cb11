/*
 * Suspending callback that hands the extracted document text, captured at construction, to the
 * activity's success handler.
 */
package com.norsatia.summarynote.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnDocTextExtracted(
    private val activity: ToTextActivity<*>,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onExtractSuccess(text)
    }
}
