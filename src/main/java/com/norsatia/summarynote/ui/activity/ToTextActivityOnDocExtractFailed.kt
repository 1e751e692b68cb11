/*
 * Suspending callback that reports a failed document text extraction to the activity as an
 * unsupported-file error with a fixed message.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.R

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnDocExtractFailed(
    private val activity: ToTextActivity<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onFileNotSupportError(R.string.extracting_text_fails_check_doc)
    }
}
