/*
 * Turns a content URI the user picked into either text pulled from a document or a server
 * speech-to-text task for audio or video. extractTextFromUri records the language and media type,
 * and onExtractTextFromUri checks VIP status and the inherited uri before starting an IO
 * coroutine. Documents are read locally in onExtractFromDoc. Media goes through
 * onExtractFromMedia: video first has its audio track extracted to a temp .m4a file, then it is
 * size-checked and handed to createToTextTask. View-model results come back through the observers
 * registered in onInitViews, and the refresh, retry and content calls each check loading and login
 * state before they reach the view model.
 */
package com.norsatia.summarynote.ui.activity

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.lifecycle.lifecycleScope
import com.norsatia.summarynote.api.OtherApiUtils
import com.norsatia.summarynote.api.body.ContentUriRequestBody
import com.norsatia.summarynote.api.param.ToTextCreateParams
import com.norsatia.summarynote.api.param.entity.ToTextApiFileType
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.helper.MediaToMpeg4Utils
import com.norsatia.summarynote.helper.ToTextType
import com.norsatia.summarynote.utils.DocTextExtractor
import com.norsatia.summarynote.utils.LogUtils
import com.norsatia.summarynote.utils.SystemUtils
import com.norsatia.summarynote.utils.ToTextUtils
import com.norsatia.summarynote.viewmodel.ToTextViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Generic over the view model so subclasses get a typed myViewModel; every view-model call here
 * force-unwraps it with !!.
 */
abstract class ToTextActivity<VM: ToTextViewModel> : ExtractTextActivity<VM>() {

    /**
     * Pairs the temporary audio file cut from a video with the request body that streams it, so
     * the caller can check the file's size and later hand it to the completion callback.
     */
    data class AudioInfoFormVideo(val file: File, val body: RequestBody)

    /**
     * Language passed to ToTextCreateParams for every task created until the next
     * extractTextFromUri call replaces it; null is passed through as is.
     */
    protected var uriLangType: String? = null
    /**
     * Chosen media kind; onExtractFromMedia accepts only AUDIO or VIDEO, and onVideo2Audio accepts
     * only VIDEO.
     */
    internal var uriType: ToTextType? = null

    /**
     * Each observer is bound to this activity's lifecycle and wraps a handler that holds both the
     * activity and the view model, so results that arrive after the activity is destroyed are not
     * delivered.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        myViewModel?.apply {
            taskCreated.observe(
                this@ToTextActivity,
                ToTextActivityObserverAdapter(
                    ToTextActivityOnTaskCreated(this@ToTextActivity, this)
                )
            )
            taskContent.observe(
                this@ToTextActivity,
                ToTextActivityObserverAdapter(
                    ToTextActivityOnTaskContent(this@ToTextActivity, this)
                )
            )
            taskQuery.observe(
                this@ToTextActivity,
                ToTextActivityObserverAdapter(
                    ToTextActivityOnTaskRefreshed(this@ToTextActivity, this)
                )
            )
            taskAgain.observe(
                this@ToTextActivity,
                ToTextActivityObserverAdapter(
                    ToTextActivityOnTaskRetried(this@ToTextActivity, this)
                )
            )
            showNotVip.observe(
                this@ToTextActivity,
                ToTextActivityObserverAdapter(
                    ToTextActivityOnNotVip(this@ToTextActivity, this)
                )
            )
        }
    }

    /**
     * Both fields are stored before delegating, so any step the superclass call leads to reads the
     * values from this call and not from an earlier one.
     */
    internal open fun extractTextFromUri(
        uri: Uri,
        langType: String?,
        uriType: ToTextType? = null
    ) {
        this.uriLangType = langType
        this.uriType = uriType
        super.extractTextFromUri(uri)
    }

    /**
     * The plain overload resets the language and type to null, so an earlier typed call does not
     * leak into this one.
     */
    override fun extractTextFromUri(uri: Uri) {
        extractTextFromUri(uri, null, null)
    }

    /**
     * Order matters: the VIP check throws first, then a missing uri throws
     * IllegalArgumentException, and only then is the IO coroutine started.
     */
    override fun onExtractTextFromUri() {
        throwExIfNotVip()
        uri ?: throw IllegalArgumentException("请先调用extractTextFromUri，设定uri值")
        lifecycleScope.launch(Dispatchers.IO, block = ToTextActivityOnExtractTextFromUriClosure(this))
    }

    /**
     * Returns the type to use, or null after raising a not-supported error. With no requested
     * type, the type is inferred from the extension and a failure gets the generic tip built from
     * null. With a requested type, the extension must be one that type supports, and a failure
     * gets that type's own tip.
     */
    internal open fun onCheckMimeType(extension: String, toTextType: ToTextType?): ToTextType? {
        return if (toTextType == null) {
            val type = ToTextType.fromExtension(extension)
            if (type != null) {
                type
            } else {
                onFileNotSupportError(with(ToTextUtils) { null.notSupportTips(this@ToTextActivity) })
                null
            }
        } else {
            if (with(ToTextType) { toTextType support extension }) {
                toTextType
            } else {
                onFileNotSupportError(with(ToTextUtils) { toTextType.notSupportTips(this@ToTextActivity) })
                null
            }
        }
    }

    /**
     * Left empty on purpose and made public; the document flow reports success through its own
     * closure instead.
     */
    public override fun onExtractSuccess(textExtracted: String) {}

    // ExtractTextActivity's callbacks, public here for this activity's closures
    public override fun onFileNotSupportError(msg: String) = super.onFileNotSupportError(msg)
    public override fun onFileNotSupportError(msgResId: Int) = super.onFileNotSupportError(msgResId)
    public override fun onFileException(msg: String) = super.onFileException(msg)
    public override fun onFileException(msgResId: Int) = super.onFileException(msgResId)
    public override fun onAudioTooLargeAfterTrans(audioSizeB: Long) = super.onAudioTooLargeAfterTrans(audioSizeB)
    public override fun onFileTooLarge(fileSizeB: Long, isVideo: Boolean) = super.onFileTooLarge(fileSizeB, isVideo)
    public override fun onOutOfMemory() = super.onOutOfMemory()

    /**
     * Runs in the caller's coroutine context, and every UI callback switches to Main. A null
     * stream, an unsupported extension and an extraction error each end in a different failure
     * callback. use closes the stream on every path.
     */
    internal open suspend fun onExtractFromDoc(extension: String?) {
        throwExIfNotVip()
        uri ?: throw IllegalArgumentException("请先调用extractTextFromUri，设定uri值")
        val inputStream = contentResolver.openInputStream(uri!!)
        if (inputStream == null) {
            withContext(Dispatchers.Main, ToTextActivityOnDocReadFailed(this))
            return
        }
        inputStream.use { stream ->
            val support = DocTextExtractor.ExtensionSupported.fromExtension(extension.orEmpty())
            if (support == null) {
                withContext(Dispatchers.Main, ToTextActivityOnDocNotSupported(this))
                return@use
            }
            try {
                val text = DocTextExtractor()
                    .extract(stream, support)
                withContext(Dispatchers.Main, ToTextActivityOnDocTextExtracted(this, text))
            } catch (t: Throwable) {
                val packInfo = SystemUtils.getPackInfo(this)
                // The version falls back to empty text when either the package info or its version
                // is missing, so the report is still sent.
                val appVer = if (packInfo == null) {
                    ""
                } else {
                    SystemUtils.getAppVersion(packInfo) ?: ""
                }
                OtherApiUtils.sendToServer(
                    t, "doc_to_text", appVer, "",
                    "文件URI：$uri\n文件扩展名：$extension"
                )
                withContext(Dispatchers.Main, ToTextActivityOnDocExtractFailed(this))
            }
        }

    }

    @Throws(IllegalAccessException::class)
    @Deprecated(
        message = "此方法已被启用，请使用onExtractFromDoc(uriType: FileTypeForToText)代替",
        replaceWith = ReplaceWith("onExtractFromDoc(uriType)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Level ERROR rejects direct calls at compile time; a call that reaches this override through
     * the base type throws IllegalAccessException.
     */
    protected override fun extractFormDoc(
        resolver: ContentResolver,
        fileType: FileType
    ): Boolean {
        throw IllegalAccessException("此方法已被启用，请使用onExtractFromDoc(uriType: FileTypeForToText)代替")
    }

    @Throws(IllegalAccessException::class)
    @Deprecated(
        message = "此方法已被弃用，使用onExtractFromDoc(uriType: FileTypeForToText)代替",
        replaceWith = ReplaceWith("onExtractFromDoc(uriType)"),
        level = DeprecationLevel.ERROR
    )
    protected open fun onExtractTextFromDoc(fileType: FileType) {
        throw IllegalAccessException("此方法已被弃用，使用onExtractFromDoc(uriType: FileTypeForToText)代替")
    }

    /**
     * Throws if VIP is missing, the uri is unset or the type is neither AUDIO nor VIDEO. The
     * cursor is used only for the display name and the size fallback.
     */
    internal open suspend fun onExtractFromMedia(
        mimeType: String?,
        extension: String?
    ) {
        throwExIfNotVip()
        uri ?: throw IllegalArgumentException("请先调用extractTextFromUri，设定uri值")
        if (uriType != ToTextType.AUDIO && uriType != ToTextType.VIDEO) {
            throw IllegalArgumentException("uriType is not support")
        }
        val cursor = contentResolver.query(uri!!, null, null, null, null)
        if (cursor  == null) {
            return
        }
        cursor.use {
            val idx1 = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // moveToFirst must succeed before reading the row; if the column is absent or the
            // cursor is empty, a name is generated from the extension.
            val fileName = if (idx1 != -1 && cursor.moveToFirst()) {
                cursor.getString(idx1)
            } else {
                generateFileName(extension)
            }
            // Video first tries to upload only its audio. A null result, where conversion failed
            // and the UI was already told, or a thrown error both fall through to uploading the
            // original video. Success, or audio that is too large, ends with return@use.
            if (uriType == ToTextType.VIDEO) {
                try {
                    val extractInfo = onVideo2Audio()
                    if (extractInfo != null) {
                        val file = extractInfo.file
                        val requestBody = extractInfo.body
                        val fileSize = file.length()
                        // 100 MB upload limit
                        val maxSize = 100 shl 20
                        // Example: 120 MB of extracted audio is 125,829,120 bytes, which is more
                        // than 104,857,600, so the too-large callback runs and nothing is
                        // uploaded.
                        if (fileSize > maxSize) {
                            withContext(
                                Dispatchers.Main,
                                ToTextActivityOnExtractedAudioTooLarge(this, fileSize)
                            )
                        } else {
                            // The task keeps the original display name, the upload uses the temp
                            // file's name, and isVideo is false because only audio is sent; the
                            // completion callback is given the temp file.
                            createToTextTask(
                                fileName, file.name, requestBody, false,
                                ToTextActivityDeleteExtractedAudio(file)
                            )
                        }
                        return@use
                    }
                } catch (tr: Throwable) {
                    val packInfo = SystemUtils.getPackInfo(this)
                    val appVer = if (packInfo == null) {
                        ""
                    } else {
                        SystemUtils.getAppVersion(packInfo) ?: ""
                    }
                    OtherApiUtils.sendToServer(
                        tr,
                        "video_to_audio",
                        appVer,
                        "",
                        "文件名：$fileName"
                    )
                }
            }
            // Fall back to uploading the original media
            val requestBody = onGetAudioRequestBody(mimeType)
            // 100 MB upload limit
            val maxSize = 100 shl 20
            // OkHttp reports -1 when the length is unknown, so the size falls back to the
            // provider's SIZE column. If both are unknown, fileSize stays null and the upload goes
            // ahead with no size check.
            var fileSize: Long? = if (requestBody.contentLength() > 0) {
                requestBody.contentLength()
            } else {
                val idx2 = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (idx2 != -1 && cursor.moveToFirst()) {
                    cursor.getLong(idx2)
                } else {
                    null
                }
            }
            if (fileSize != null) {
                // Integer division truncates: 150,000,000 bytes logs as 143, against a limit of
                // 100.
                with(LogUtils) { "fileSizeM: ${fileSize / 1024 / 1024}, maxSizeM: ${maxSize / 1024 / 1024}".infoLog() }
                if (fileSize > maxSize) {
                    withContext(
                        Dispatchers.Main,
                        ToTextActivityOnMediaTooLarge(this, fileSize, uriType == ToTextType.VIDEO)
                    )
                    return@use
                }
            }
            // The original media is uploaded under its display name, and isVideo tells the server
            // which kind it is.
            createToTextTask(
                fileName, fileName, requestBody, uriType == ToTextType.VIDEO,
                ToTextActivityNoOpOnCompleted
            )
        }
    }

    /**
     * Checks VIP again because it is open and can be called directly. currUser and its access
     * token are force-unwrapped, so calling this while logged out throws NullPointerException.
     */
    open fun createToTextTask(taskName: String,
                               fileName: String,
                              fileBody: RequestBody,
                              isVideo: Boolean,
                              onCompleted: (() -> Unit)? = null) {
        throwExIfNotVip()
        myViewModel!!.createToTextTask(
            ToTextCreateParams(
                currUser!!.accessToken!!, taskName, fileName, fileBody,
                if (isVideo) ToTextApiFileType.VIDEO else ToTextApiFileType.AUDIO, uriLangType
            ), onCompleted
        )
    }

    @Throws(IllegalAccessException::class)
    @Deprecated(
        message = "此方法已被弃用，使用onExtractFromMedia(uriType: FileTypeForToText)代替",
        replaceWith = ReplaceWith("onExtractFromMedia(uriType)"),
        level = DeprecationLevel.ERROR
    )
    protected open fun onExtractTextFromMedia(fileType: FileType) {
        throw IllegalAccessException("此方法已被弃用，使用onExtractFromMedia(uriType: FileTypeForToText)代替")
    }

    /**
     * The property is copied to a local so requireNotNull can smart-cast it. A null or unparsable
     * MIME string gives a body with no media type.
     */
    protected open fun onGetAudioRequestBody(mimeType: String?): ContentUriRequestBody {
        val uri = this.uri
        requireNotNull(uri) { "uri is null" }
        return ContentUriRequestBody(
            contentResolver, uri, mimeType?.toMediaTypeOrNull()
        )
    }

    @Throws(IOException::class)
    protected open suspend fun onVideo2Audio(): AudioInfoFormVideo? {
        if (uriType != ToTextType.VIDEO) {
            throw IllegalArgumentException("uriType is not support")
        }
        val videoUri = uri
        requireNotNull(videoUri) { "uri is null" }
        val mediaUtils = MediaToMpeg4Utils(this, videoUri)
        mediaUtils.isUseAudio = true
        // The temp file goes in the default temp directory and exists before prepare runs, so it
        // is created even when conversion fails.
        val outputFile = File.createTempFile("extract_audio_", ".m4a")
        if (mediaUtils.prepare(outputFile.absolutePath)) {
            mediaUtils.toMpeg4File()
            val requestBody = RequestBody.create("audio/m4a".toMediaTypeOrNull(), outputFile)
            mediaUtils.release()
            return AudioInfoFormVideo(outputFile, requestBody)
        } else {
            withContext(Dispatchers.Main, ToTextActivityOnVideoToAudioFailed(this))
            // deleteOnExit only marks the empty output for removal when the VM exits, not now.
            outputFile.deleteOnExit()
            mediaUtils.release()
            return null
        }
    }

    @Throws(IllegalAccessException::class)
    @Deprecated(
        replaceWith = ReplaceWith("createToTextTask()"),
        message = "使用createToTextTask方法代替"
    )
    /**
     * With no level given, this deprecation only warns, so calls still compile and then throw at
     * runtime.
     */
    protected override fun mediaToTextReq(
        content: ByteArray,
        extension: String?,
        mimeType: String?,
        fileType: FileType
    ) {
        throw IllegalAccessException("不能调用此方法，此方法已废弃，使用createToTextTask方法代替")
    }

    @Throws(IllegalAccessException::class)
    @Deprecated(
        replaceWith = ReplaceWith("createToTextTask()"),
        message = "使用createToTextTask方法代替"
    )
    protected override fun toReqMediaToText(
        accessToken: String,
        dataPart: FileDataPart,
        fileType: FileType
    ) {
        throw IllegalAccessException("不能调用此方法，此方法已废弃，使用createToTextTask方法代替")
    }

    internal open fun onCreateTaskSuccess(toTextTask: ToTextTask) {
    }

    /**
     * Returns true only when a content request was actually sent. It returns false for an
     * unfinished task, a load already in progress or a logged-out user, in that order.
     */
    protected fun obtainTaskContent(toTextTask: ToTextTask): Boolean {
        if (!toTextTask.isSuccess) {
            return false
        }
        if (checkIsLoading()) {
            return false
        }
        if (userNotLogin(currUser, isUserIsUpdate)) {
            return false
        }
        myViewModel!!.resultToTextTask(
            currUser!!.accessToken!!, toTextTask.id, toTextTask.articleId
        )
        return true
    }

    /**
     * final keeps subclasses from changing this error handling; it only delegates to the
     * superclass.
     */
    @Throws(IllegalAccessException::class)
    final override fun onMinMediaDurationError(msg: String) {
        super.onMinMediaDurationError(msg)
    }

    @Throws(IllegalAccessException::class)
    final override fun onRequestFail() {
        super.onRequestFail()
    }

    @Throws(IllegalAccessException::class)
    final override fun onServerException() {
        super.onServerException()
    }

    internal open fun onRefreshSuccess(toTextTask: ToTextTask) {
    }

    internal open fun onTryAgainSuccess(toTextTask: ToTextTask) {
    }

    /**
     * Silently does nothing while loading or logged out; the result arrives through the taskQuery
     * observer.
     */
    internal fun refreshToTextTask(toTextTask: ToTextTask) {
        if (checkIsLoading()) {
            return
        }
        if (userNotLogin(currUser, isUserIsUpdate)) {
            return
        }
        myViewModel!!.queryToTextTask(currUser!!.accessToken!!, toTextTask.id)
    }

    internal fun tryToTextTaskAgain(toTextTask: ToTextTask) {
        // status 3 marks a failed task
        require(toTextTask.status == 3) { "任务状态为失败时才需要重试" }
        if (checkIsLoading()) {
            return
        }
        if (userNotLogin(currUser, isUserIsUpdate)) {
            return
        }
        myViewModel!!.againToTextTask(currUser!!.accessToken!!, toTextTask.id)
    }

    /**
     * Returning true turns on the superclass's user-message observation for every to-text screen.
     */
    override fun enableUserMsgObserve(): Boolean {
        return true
    }
}
