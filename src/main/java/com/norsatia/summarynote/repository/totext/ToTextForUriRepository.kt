/*
 * Turns a content URI into text, either by reading a document or by uploading audio or video to a
 * speech-to-text request. Each public method runs its private synchronous counterpart on the
 * executor, then posts the ToTextResult to the handler, so callbacks run on the handler's thread.
 * The media path checks the duration first. It may then convert video to an m4a temp file, reads
 * all bytes into memory and enforces a size limit. Finally it sends a blocking Volley request with
 * a 60-second timeout. Failures carry numeric codes, and a successful media response is stored
 * through the task DAO before its callback fires.
 */
package com.norsatia.summarynote.repository.totext

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.webkit.MimeTypeMap
import com.android.volley.toolbox.RequestFuture
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileHelper
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.MediaToMpeg4Utils
import com.norsatia.summarynote.repository.MyRequestQueue
import com.norsatia.summarynote.request.CreateToLangTextRequest
import com.norsatia.summarynote.request.params.CreateToLangTextParams
import com.norsatia.summarynote.response.CreateToTextResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.roomdb.dao.ToTextTaskDao
import com.norsatia.summarynote.viewmodel.entity.ToTextParams
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * uri转文字
 *
 */
class ToTextForUriRepository(
    private val context: Context,
    private val executor: Executor,
    private val handler: Handler,
) {

    private val resolver: ContentResolver = context.contentResolver

    /**
     * Obtained once at construction; its insert is only called from the executor thread inside
     * toExtractTextFromMedia.
     */
    private val toTextTaskDao: ToTextTaskDao = SummaryRoomDb.getDb(context).toTextTaskDao()
    

    fun getFileType(uri: Uri, onGetFileType: OnGetFileType) {
        executor.execute {
            val result = getFileTypeSync(uri)
            handler.post {
                onGetFileType.onResult(result)
            }
        }
    }

    /**
     * Resolves an extension from the resolver's mime type, for example "application/pdf" to "pdf",
     * then maps it to a FileType. Success may carry a null FileType when the extension is unknown;
     * only a URI with no mime type and no file path yields Fail(8).
     */
    private fun getFileTypeSync(uri: Uri): ToTextResult<FileType?> {
        val mimeType = getMimeType(resolver, uri)
        var extension: String?
        if (mimeType == null) {
            // Without a mime type only file:// uris can be resolved by their file name
            val path = uri.path
            if ("file".equals(uri.scheme, true) && path != null) {
                val fileName: String = File(path).name
                extension = FileHelper.getExtension(fileName)
            } else {
                return ToTextResult.Fail(
                    8,
                    IllegalArgumentException("无法判断uri文件类型，uri=$uri")
                )
            }
        } else {
            // getExtensionFromMimeType can return null for an unrecognised mime type; that null is
            // passed on and usually ends as a null FileType.
            extension = getExtension(mimeType)
        }

        val fileType: FileType? = FileHelper.getFileTypeByExtension(extension)
        return ToTextResult.Success(fileType)
    }

    fun toExtractTextFromDoc(uri: Uri, fileType: FileType, onToTextForText: OnToTextForText) {
        executor.execute {
            val result = toExtractTextFromDocSync(uri, fileType)
            handler.post {
                onToTextForText.onResult(result)
            }
        }
    }

    private fun toExtractTextFromDocSync(
        uri: Uri,
        fileType: FileType,
    ): ToTextResult<String?> {
        // Unsupported types return Fail(2) without ever opening the URI's stream.
        return if (ExtractTextForDocHelper.isSupport(fileType)) {
            extractFormDoc(uri, fileType)
        } else {
            ToTextResult.Fail(2)
        }
    }

    fun toExtractTextFromMedia(
        toTextParams: ToTextParams,
        onToTextResponse: OnToTextResponse
    ) {
        // The database insert runs on the executor thread before the post, so the task is already
        // stored when the callback runs.
        executor.execute {
            val result = toExtractTextFromMediaSync(toTextParams)
            if (result is ToTextResult.Success) {
                val response = result.data
                // Only a response that is non-null and reports isSuccess is stored; failed or
                // empty responses are still delivered to the callback.
                if (response != null && response.isSuccess) {
                    toTextTaskDao.insert(response.data)
                }
            }

            handler.post {
                onToTextResponse.onResult(result)
            }
        }
    }

    private fun toExtractTextFromMediaSync(
        toTextParams: ToTextParams
    ): ToTextResult<CreateToTextResponse> {
        try {
            // The duration check runs before any stream is opened; an exception while reading the
            // duration becomes Fail(8).
            checkMediaDuration(toTextParams.uri)?.let {
                return it
            }
        } catch (e: Exception) {
            return ToTextResult.Fail(8, e)
        }

        var inputStream: InputStream?
        var bytes: ByteArray
        var extension: String
        var mimeType: String?
        var fileType: FileType? = toTextParams.fileType
        val isVideo = FileHelper.isVideo(fileType)

        var mediaToMpeg4Utils: MediaToMpeg4Utils? = null
        try {
            // Declared outside the try and created first so that both catch blocks can release it.
            mediaToMpeg4Utils = MediaToMpeg4Utils(context, toTextParams.uri)
            mediaToMpeg4Utils.setUseAudio(true)
            var converted = false
            // The temp file is created on every call, even for audio that is never converted.
            val file: File = FileHelper.createTmpFile(
                context,
                "audioToVideo",
                ".m4a"
            )
            // Conversion is only attempted for video; if prepare returns false, the original URI
            // is streamed unchanged with the caller's fileType.
            if (isVideo && mediaToMpeg4Utils.prepare(file.absolutePath)) {
                mediaToMpeg4Utils.toMpeg4File()
                converted = true
            }

            // After conversion the upload is described as m4a, so fileType is recomputed, and
            // Fail(2) is returned if m4a has no FileType.
            if (converted) {
                inputStream = FileInputStream(file)
                extension = "m4a"
                mimeType = getMimeType(extension)
                fileType = FileHelper.getFileTypeByExtension(extension)
                if (fileType == null) {
                    return ToTextResult.Fail(2)
                }
            } else {
                inputStream = resolver.openInputStream(toTextParams.uri)
                extension = FileHelper.getExtensionByFileType(fileType)
                mimeType = getMimeType(extension)
            }

            // A null stream releases the converter and returns Fail(8) before any bytes are read.
            bytes = if (inputStream == null) {
                mediaToMpeg4Utils.release()
                return ToTextResult.Fail(
                    8,
                    Exception("resolver.openInputStream(uri)返回null")
                )
            } else {
                FileHelper.getBytes(inputStream)
            }
            // Released once the bytes are in memory; the converted or original stream is no longer
            // needed for the upload.
            mediaToMpeg4Utils.release()

            val fileSize: String = FileHelper.getFileSize(bytes.size.toLong())
            LogHelper.myInfoLog("voiceToText", "size=$fileSize")

            // 限制音频文件大小不能超过100M
            if (bytes.size > 100 shl 20) {
                // The limit is 100 shl 20 = 104,857,600 bytes. Converted video gets Fail(6) with a
                // message built from the measured size and the limit of 100; plain audio gets
                // Fail(5).
                return if (isVideo) {
                    ToTextResult.Fail(
                        6,
                        context.getString(
                            R.string.audio_after_trans_too_big,
                            fileSize,
                            100,
                        )
                    )
                } else {
                    ToTextResult.Fail(5)
                }
            }

            val fileDataPart = newFileDataPart(bytes, extension, mimeType)
            return mediaToTextReqSync(
                CreateToLangTextParams(
                    accessToken = toTextParams.accessToken,
                    file = fileDataPart,
                    fileType = fileType!!,
                    langType = toTextParams.langType,
                    taskName = toTextParams.taskName
                )
            )
        } catch (e: Exception) {
            mediaToMpeg4Utils?.release()
            return ToTextResult.Fail(8, e)
        } catch (e: OutOfMemoryError) {
            mediaToMpeg4Utils?.release()
            return ToTextResult.Fail(7)
        }
    }

    private fun mediaToTextReqSync(
        params: CreateToLangTextParams,
    ): ToTextResult<CreateToTextResponse> {
        // The RequestFuture serves as both success and error listener, so Volley errors surface as
        // an ExecutionException from get.
        val future = RequestFuture.newFuture<CreateToTextResponse>()
        val request = CreateToLangTextRequest(
            params = params,
            listener = future,
            errorListener = future,
        )

        val mRequestFuture = future.apply {
            // Registering the queued request with the future ties cancelling the future to
            // cancelling the request.
            setRequest(MyRequestQueue.getInstance(context).requestQueue.add(request))
        }
        return try {
            // Blocks the executor thread for up to 60000 ms; an interrupt or a Volley error maps
            // to Fail(4) and a timeout to Fail(3).
            val response = mRequestFuture.get(60000, TimeUnit.MILLISECONDS)
            ToTextResult.Success(response)
        } catch (e: InterruptedException) {
            ToTextResult.Fail(4)
        } catch (e: ExecutionException) {
            ToTextResult.Fail(4)
        } catch (e: TimeoutException) {
            ToTextResult.Fail(3)
        }
    }

    private fun newFileDataPart(bytes: ByteArray, extension: String, mimeType: String?) =
        FileDataPart(
            fileName = generateFileName(extension),
            content = bytes,
            type = mimeType
        )

    /**
     * The name is the current millisecond timestamp plus the extension, for example
     * "<millis>.m4a", so the uploaded name reveals nothing about the source file.
     */
    private fun generateFileName(extension: String) =
        "${System.currentTimeMillis()}.$extension"

    private fun getMimeType(resolver: ContentResolver, uri: Uri) =
        resolver.getType(uri)

    private fun getMimeType(extension: String) =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

    /**
     * only for doc file
     */
    private fun extractFormDoc(uri: Uri, fileType: FileType): ToTextResult<String?> {
        val helper = ExtractTextForDocHelper()
        return try {
            val text = helper.read(resolver.openInputStream(uri), fileType)
            ToTextResult.Success(text)
        } catch (e: Exception) {
            // Any exception from opening or parsing the document becomes Fail(8) carrying that
            // exception.
            ToTextResult.Fail(8, e)
        }
    }

    private fun getExtension(mimeType: String) =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

    private fun checkMediaDuration(uri: Uri): ToTextResult<CreateToTextResponse>? {
        val duration = FileHelper.getMediaDuration(context, uri)
        LogHelper.myInfoLog("mediaDuration = $duration")

        // -1 means the duration could not be determined
        return if (duration < 3000 && duration != -1) {
            ToTextResult.Fail(1)
        } else {
            null
        }
    }

    companion object {
        private const val LOG_TAG = "ToTextForMediaHelper"
    }

    /**
     * Each of these callbacks is invoked on the handler's thread with the result of the matching
     * background call.
     */
    fun interface OnGetFileType {
        fun onResult(fileType: ToTextResult<FileType?>)
    }

    fun interface OnToTextForText {
        fun onResult(toTextResult: ToTextResult<String?>)
    }

    fun interface OnToTextResponse {
        fun onResult(response: ToTextResult<CreateToTextResponse>)
    }
}
