/*
 * Gates text extraction from a chosen Uri on the signed-in user, whom it observes through the view
 * model's LiveData. onInitViews subscribes to vipTips and currUser. extractTextFromUri records the
 * Uri, and if no user has arrived yet it sets a pending flag so that onUserUpdate resumes the
 * request later. A null user is sent to login, whose result onActivityResult splits into
 * onLoginSuccess or onLoginCancel. A non-VIP user gets a limit dialog, and closing it calls
 * onExtractCancel. The size, memory and file error helpers all end in the abstract onExtractError
 * with a fixed numeric code and a formatted message.
 */
package com.norsatia.summarynote.ui.activity

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.annotation.StringRes

import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.utils.FileUtils.readableFileSize
import com.norsatia.summarynote.viewmodel.ExtractTextViewModel

/**
 * 音频转写文字的Activity
 */
@Deprecated("使用ToTextActivity替代", ReplaceWith("ToTextActivity<>", "com.norsatia.summarynote.ui.activity.ToTextActivity"))
abstract class ExtractTextActivity<VM: ExtractTextViewModel>: ViewModelActivity2<VM>() {

    /**
     * Holds the Uri from the latest extractTextFromUri call. onUserUpdate dereferences it with !!
     * when a pending request resumes, which works because the pending flag is set only after this
     * field is assigned.
     */
    var uri: Uri? = null
        protected set
    protected var currUser: User? = null
        private set

    /**
     * 从本地上传导入音频转写是否VIP会员限制的提示
     */
    var vipTipsHtmlStr = ""
        private set
    /**
     * vipTipsHtmlStr是否加载完成
     */
    protected var isVipTipsReady = false
        private set

    /**
     * 记录currUser是否已由LiveData更新过。
     * 若调用extractTextFromUri()时currUser尚未更新，则推迟到currUser更新后再调用extractTextFromUri()
     */
    protected var isUserIsUpdate = false
        private set

    /**
     * 调用extractTextFromUri()时currUser尚未更新，则此值为true，等currUser更新后再调用extractTextFromUri()
     */
    private var isToExtractText = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Both observers use this activity as lifecycle owner. onInitViews needs myViewModel to be
        // set already, because both calls use !!.
        myViewModel!!.vipTips.observe(this) {
            isVipTipsReady = true
            // A null tip is stored as an empty string, but isVipTipsReady still becomes true, so
            // being ready does not mean the text is non-empty.
            vipTipsHtmlStr = it ?: ""
        }
        myViewModel!!.currUser.observe(
            this) { onUserUpdate(it) }
    }

    /**
     * Runs on each currUser emission and never clears the pending flag itself. On the null-user
     * path extractTextFromUri leaves the flag set, so a later non-null emission, for example after
     * login, retries the same Uri.
     */
    protected open fun onUserUpdate(user: User?) {
        isUserIsUpdate = true
        if(user != null) {
            currUser = user
            if(isToExtractText) {
                extractTextFromUri(uri!!)
            }
        } else {
            currUser = null
            if(isToExtractText) {
                toLogin()
            }
        }
    }

    protected fun userNotLogin(): Boolean {
        return userNotLogin(currUser, isUserIsUpdate)
    }

    private fun toLogin() {
        UIHelper.toLoginForNotLogin(this,
            R.string.audio_to_text_after_login, toLoginRequestCode())
    }

    /**
     * Called before the first currUser emission, it only stores the Uri, sets the pending flag and
     * returns, and the first emission re-enters here through onUserUpdate. Once a user is known, a
     * null user goes to login and a VIP goes to onExtractTextFromUri. Any other user sees the
     * limit dialog with whatever vipTipsHtmlStr holds at that moment, which is still empty if
     * vipTips has not emitted.
     */
    protected open fun extractTextFromUri(uri: Uri) {
        this.uri = uri
        isToExtractText = true
        if(!isUserIsUpdate)
            return
        if(currUser == null) {
            toLogin()
        } else {
            isToExtractText = false
            if(currUser!!.isVip)
                onExtractTextFromUri()
            else
                showImportDocAudioLimitDialog(vipTipsHtmlStr)
        }
    }

    /**
     * 提取文件内容到文本
     *
     * @return 是否成功
     */
    @Throws(IllegalAccessException::class)
    protected open fun extractFormDoc(resolver: ContentResolver, fileType: FileType): Boolean {
        throw IllegalAccessException(
            "此方法已被启用，请使用onExtractFromDoc(uriType: FileTypeForToText)代替")
    }

    /**
     * 提取文件内容到文本，业务实现者应重写此方法以提取uri中的内容到文本
     */
    protected open fun onExtractTextFromUri() {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    /**
     * 发起请求转音频为文字
     *
     * @param content 音频数据
     * @param extension 音频文件的扩展名
     * @param mimeType 音频文件的MIME type
     */
    @Throws(IllegalAccessException::class)
    protected open fun mediaToTextReq(
        content: ByteArray, extension: String?, mimeType: String?, fileType: FileType) {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    /**
     * 发起请求转**音频或视频**为文字
     */
    @Throws(IllegalAccessException::class)
    protected open fun toReqMediaToText(
        accessToken: String, dataPart: FileDataPart, fileType: FileType) {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    /**
     * 生成文件名，当前时间戳拼接后缀名
     */
    protected open fun generateFileName(extension: String?): String {
        // For example, extension "mp3" at millis 123 gives "123.mp3", and a null extension gives
        // the bare "123" with no dot.
        return "${System.currentTimeMillis()}${if(extension == null) "" else ".$extension"}"
    }

    /**
     * [content]数据需要生成文件来上传，此方法就是用于生成FileDataPart
     *
     */
    @Throws(IllegalAccessException::class)
    protected open fun newFileDataPart(
        content: ByteArray, extension: String?, mimeType: String?): FileDataPart {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the code from toLoginRequestCode are handled. Any resultCode other than
        // RESULT_OK, including RESULT_CANCELED, is treated as a cancelled login.
        if(requestCode == toLoginRequestCode()) {
            if(resultCode == RESULT_OK) {
                onLoginSuccess()
            } else {
                onLoginCancel()
            }
        }
    }

    /**
     * 导入限制提示窗口关闭时的回调
     */
    protected abstract fun onExtractCancel()

    /**
     * 错误回调。若是用户取消转换可不调用此方法
     */
    protected abstract fun onExtractError(errCode: Int, error: CharSequence?)

    /**
     * 转换完成时调用，以告知业务实现者提取到的文字内容
     */
    protected abstract fun onExtractSuccess(textExtracted: String)

    /**
     * 请求失败回调
     */
    @Throws(IllegalAccessException::class)
    protected open fun onRequestFail() {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    /**
     * 服务器异常回调
     */
    @Throws(IllegalAccessException::class)
    protected open fun onServerException() {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    /**
     * 音频时长不能小于3秒
     *
     * @param msg 提示信息
     */
    @Throws(IllegalAccessException::class)
    protected open fun onMinMediaDurationError(msg: String = getString(R.string.audio_min_duration_is_, 3)) {
        throw IllegalAccessException("此方法已被移除，请使用ToTextActivity代替此Activity")
    }

    /**
     * 音频文件或**视频**中的音频内容太长时的回调，一般指超过100MB
     *
     * @param audioSizeMB 音频大小，MB为单位的字符串
     */
    protected open fun onAudioTooLargeAfterTrans(audioSizeMB: String) {
        // Uses error code 6, with the fixed limit text "100 MB" as the first format argument and
        // the measured size as the second. The Long overload below turns a byte count into
        // readable text and then calls this method.
        onExtractError(6,
            getString(R.string.audio_from_video_too_large, "100 MB", audioSizeMB)
        )
    }

    /**
     * 音频文件或**视频**中的音频内容太长时的回调，一般指超过100MB
     *
     * @param audioSizeB 音频大小，以byte为单位的字节
     */
    protected open fun onAudioTooLargeAfterTrans(audioSizeB: Long) = onAudioTooLargeAfterTrans(audioSizeB.readableFileSize())

    /**
     * **音频文件或视频**太大回调
     *
     * @param fileSizeMB 文件大小，以MB为单位的字符串。若为null则表示转换音频内容过大
     * @param isVideo 是否视频。若isVideo为true，则按视频提示
     */
    protected open fun onFileTooLarge(fileSizeMB: String? = null, isVideo: Boolean = false) {
        // Uses code 5 in all three cases. isVideo is checked first, so the video message ignores
        // fileSizeMB even when it is given, and a null size selects the message that has no
        // current size.
        onExtractError(5,
            if(isVideo) {
                getString(R.string.video_audio_fail_and_too_large, "100 MB")
            } else if(fileSizeMB == null) {
                getString(R.string.audio_file_too_large, "100 MB")
            } else {
                getString(R.string.audio_file_too_large_current_is, "100 MB", fileSizeMB)
            }
        )
    }

    /**
     * **音频文件或视频**太大回调
     *
     * @param fileSizeB 文件大小，以byte为单位的字节数
     * @param isVideo 是否视频。若isVideo为true，则按视频提示
     */
    protected open fun onFileTooLarge(fileSizeB: Long, isVideo: Boolean = false) = onFileTooLarge(fileSizeB.readableFileSize(), isVideo)

    /**
     * 文件太大内存不足导致的转换失败
     */
    protected open fun onOutOfMemory() {
        // Uses code 7 with a fixed message that takes no format arguments.
        onExtractError(7,
            getString(R.string.file_too_big_out_of_memory))
    }

    /**
     * 文件不支持
     */
    protected open fun onFileNotSupportError(msg: String) {
        // Uses code 2. The resource-id overload resolves its string and then calls this method, so
        // overriding this String version covers both overloads.
        onExtractError(2, msg)
    }

    /**
     * 文件不支持
     */
    protected open fun onFileNotSupportError(@StringRes msgResId: Int) {
        val msg = getString(msgResId)
        onFileNotSupportError(msg)
    }

    /**
     * 文件异常
     */
    protected open fun onFileException(msg: String) {
        // Uses code 8. Calling the Int overload with no argument gives R.string.file_exception as
        // the message.
        onExtractError(8, msg)
    }

    /**
     * 文件异常
     */
    protected open fun onFileException(@StringRes msgResId: Int = R.string.file_exception) {
        val msg = getString(msgResId)
        onFileException(msg)
    }

    /**
     * 弹出非VIP用户导入文件的限制提示窗口，窗口关闭时回调onExtractCancel()
     */
    open fun showImportDocAudioLimitDialog(vipTipsHtmlStr: String) {
        // The tip is built from the given HTML string together with a standard import-limit text.
        // Because onExtractCancel is tied to dismissal rather than to a particular button, it
        // follows any closing of the dialog.
        val tip = StringHelper.getImportFileLimitAndBecomeVipTips(this,
            vipTipsHtmlStr)
        getVipLimitDialogBuilder(tip)
            .setOnDismissListener {
                onExtractCancel()
            }
            .create().show()
    }

    /**
     * 用户登录登录过程中取消登录后的回调
     */
    protected open fun onLoginCancel() { }

    /**
     * 用户登录成功后的回调，此将onActivityResult()的回调分发到两个方法
     */
    protected open fun onLoginSuccess() { }

    /**
     * 用户尚未登录或登录过期时，toLogin()的跳转requestCode
     */
    protected abstract fun toLoginRequestCode(): Int

    protected fun throwExIfNotVip() {
        // The ?. call yields null when there is no user, and null also fails the != true test, so
        // both a missing user and a non-VIP user throw.
        if(currUser?.isVip != true)
            throw IllegalStateException("用户必须已登录且是VIP")
    }

    companion object {
        private const val LOG_TAG = "ExtractTextActivity"
    }
}
