/*
 * Reads a media item's duration in milliseconds from MediaMetadataRetriever metadata. It uses
 * either a retriever the caller supplies or a temporary one opened on a uri.
 */
package com.norsatia.summarynote.helper

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

object UriUtils {
    /**
     * Null when the duration key is missing or its text is not a whole number.
     */
    fun MediaMetadataRetriever.getMediaDuration(): Long? =
        this.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()

    fun Uri.getMediaDuration(
        context: Context,
        uri: Uri,
        retriever: MediaMetadataRetriever? = null
    ) : Long? =
        if (retriever == null) {
            // use closes this temporary retriever once the duration is read.
            MediaMetadataRetriever().use { mmr ->
                mmr.setDataSource(context, uri)
                mmr.getMediaDuration()
            }
        } else {
            // A supplied retriever must already have its data source set, and it is left open for
            // the caller.
            retriever.getMediaDuration()
        }

}
