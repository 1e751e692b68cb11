/*
 * Works out what kind of content the activity's URI holds and starts text extraction for it. It
 * runs as a coroutine body and switches to the main dispatcher for the UI callbacks it invokes.
 */
package com.norsatia.summarynote.ui.activity

import android.webkit.MimeTypeMap
import com.norsatia.summarynote.helper.ToTextType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ToTextActivityOnExtractTextFromUriClosure(private val activity: ToTextActivity<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // uri must already be set on the activity, because the !! throws if it is null.
        val mimeType = activity.contentResolver.getType(activity.uri!!)
            // The content resolver may not know the MIME type of the URI
            ?: return withContext(Dispatchers.Main, ToTextActivityOnMimeTypeUnknown(activity))
        val fileExtension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // An unmapped MIME type yields a null extension, which is handled the same way as an empty
        // one.
        if (fileExtension.isNullOrEmpty())
            return withContext(Dispatchers.Main, ToTextActivityOnExtensionUnknown(activity))
        activity.uriType = withContext(
            Dispatchers.Main,
            ToTextActivityCheckMimeType(activity, fileExtension)
        )
        // If the check leaves uriType null, the work ends without extracting.
        val type = activity.uriType ?: return
        try {
            when (type) {
                ToTextType.AUDIO, ToTextType.VIDEO -> activity.onExtractFromMedia(mimeType, fileExtension)
                ToTextType.DOC -> activity.onExtractFromDoc(fileExtension)
                else -> throw IllegalArgumentException("uriType is not support")
            }
        } catch (e: OutOfMemoryError) {
            withContext(Dispatchers.Main, ToTextActivityOnOutOfMemory(activity))
        }
    }
}
