/*
 * Suspending callback that reports a failed document read to the activity as a file exception with
 * a fixed message.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.R

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnDocReadFailed(
    private val activity: ToTextActivity<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onFileException(R.string.read_file_data_fail)
    }
}
