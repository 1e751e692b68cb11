package com.norsatia.summarynote.api.body

import android.content.ContentResolver
import android.net.Uri

import kotlin.io.use

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.Okio

class ContentUriRequestBody constructor(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val contentType: MediaType? = null
) : RequestBody() {

    override fun contentType(): MediaType? {
        return contentType ?: MediaType.parse("application/octet-stream")
    }

    override fun writeTo(sink: BufferedSink) {
        contentResolver.openInputStream(uri)?.use {
            sink.writeAll(Okio.source(it))
        }
    }

    override fun contentLength(): Long {
        return -1
    }

}
