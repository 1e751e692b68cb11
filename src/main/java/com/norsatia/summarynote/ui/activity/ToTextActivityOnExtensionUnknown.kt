/*
 * Suspending callback that reports an unknown extension as a file exception, using the same
 * message as the unknown mime-type case.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.R

import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnExtensionUnknown(
    private val activity: ToTextActivity<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onFileException(R.string.get_file_type_fail)
    }
}
