/*
 * Coroutine body that passes the extract_audio_fail string to the activity's file-exception
 * handler when it is invoked.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.R
import kotlinx.coroutines.CoroutineScope

internal class ToTextActivityOnVideoToAudioFailed(private val activity: ToTextActivity<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = activity.getString(R.string.extract_audio_fail)
        activity.onFileException(message)
    }
}
