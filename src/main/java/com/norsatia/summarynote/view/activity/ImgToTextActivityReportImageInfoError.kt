/*
 * Runs as a suspending coroutine body that sends the given throwable to the server under the tag
 * "img_to_text", together with the app version read from the activity's package info.
 */
package com.norsatia.summarynote.view.activity

import com.norsatia.summarynote.api.OtherApiUtils
import com.norsatia.summarynote.utils.SystemUtils
import kotlinx.coroutines.CoroutineScope

internal class ImgToTextActivityReportImageInfoError(
    private val e: Throwable,
    private val activity: ImgToTextActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OtherApiUtils.sendToServer(
            e, "img_to_text", SystemUtils.getPackInfo(activity)?.let {
                SystemUtils.getAppVersion(it)
            } ?: ""
        )
    }
}
