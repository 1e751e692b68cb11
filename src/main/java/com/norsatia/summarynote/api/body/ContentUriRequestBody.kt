/*
 * Streams the content behind a content Uri as an OkHttp request body, reading through the
 * ContentResolver only when the body is written.
 */
package com.norsatia.summarynote.api.body

import android.content.ContentResolver
import android.net.Uri

import kotlin.io.use

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

class ContentUriRequestBody constructor(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val contentType: MediaType? = null
) : RequestBody() {

    override fun contentType(): MediaType? {
        return contentType ?: "application/octet-stream".toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // The stream is reopened on each write and closed by use. If openInputStream returns null,
        // nothing is written.
        contentResolver.openInputStream(uri)?.use {
            sink.writeAll(it.source())
        }
    }

    override fun contentLength(): Long {
        // -1 tells OkHttp the length is unknown, since the stream is not measured beforehand.
        return -1
    }

}
