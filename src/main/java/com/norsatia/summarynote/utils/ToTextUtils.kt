/*
 * Helpers that let an activity pick audio, video or document files for text conversion and explain
 * unsupported files. The picker functions come in pairs: toTextMediaPicker or toTextDocPicker
 * registers a launcher with a callback, and pickAudio, pickVideo or pickDoc later starts that
 * launcher with its MIME filter. notSupportTips builds a localized message from the supported
 * extension lists in ToTextType. The constants are failure codes, checked at the source level
 * through FailCode, plus a minimum media duration.
 */
package com.norsatia.summarynote.utils

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.ToTextType
import kotlin.annotation.AnnotationRetention

object ToTextUtils {

    /**
     * With SOURCE retention this exists only for lint, which flags an Int annotated with FailCode
     * that is not one of the listed constants; nothing is checked at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        FAIL_CODE_MIN_MEDIA_DURATION,
        FAIL_CODE_FILE_NOT_SUPPORT,
        FAIL_CODE_SERVER_EXCEPTION,
        FAIL_CODE_AUDIO_TOO_LARGE,
        FAIL_CODE_AUDIO_TOO_LARGE_AFTER_TRANS,
        FAIL_CODE_FILE_EXCEPTION,
        FAIL_CODE_OUT_OF_MEMORY,
    )
    annotation class FailCode

    /**
     * Like any registerForActivityResult call, this must run before the activity reaches STARTED,
     * for example as a field initializer or in onCreate. The callback receives null when the user
     * cancels.
     */
    fun ComponentActivity.toTextMediaPicker(callback: ActivityResultCallback<Uri?>) =
        registerForActivityResult(ActivityResultContracts.GetContent(), callback)

    /**
     * The launcher takes ActivityResultUtils.GetContentInput rather than a String, so it is
     * started with pickDoc and not with pickAudio or pickVideo.
     */
    fun ComponentActivity.toTextDocPicker(callback: ActivityResultCallback<Uri?>) =
        registerForActivityResult(ActivityResultUtils.GetContent(), callback)

    fun ActivityResultLauncher<ActivityResultUtils.GetContentInput>.pickDoc() {
        launch(
            ActivityResultUtils.GetContentInput(
                "*/*",
                DocTextExtractor.MIME_TYPES_SUPPORTED,
            )
        )
    }

    fun ActivityResultLauncher<String>.pickAudio() {
        launch("audio/*")
    }

    fun ActivityResultLauncher<String>.pickVideo() {
        launch("video/*")
    }

    /**
     * A null receiver means the file type could not be determined, so the tip lists the supported
     * audio, video and document extensions together.
     */
    fun ToTextType?.notSupportTips(context: Context, @StringRes prefixResId: Int? = null): String {
        // The extensions are joined with the Chinese enumeration comma, so a list of mp3 and wav
        // becomes "mp3、wav".
        val audiosTip = ToTextType.AUDIO_EXTENSIONS_SUPPORTED.joinToString("、")
        val videosTip = ToTextType.VIDEO_EXTENSIONS_SUPPORTED.joinToString("、")
        val docsTip = ToTextType.DOC_EXTENSIONS_SUPPORTED.joinToString("、")
        val tip = when (this) {
            null -> context.getString(R.string.to_text_not_support_tip_all, audiosTip, videosTip, docsTip)
            ToTextType.AUDIO -> context.getString(R.string.to_text_not_support_tip_audio, audiosTip)
            ToTextType.VIDEO -> context.getString(R.string.to_text_not_support_tip_video, videosTip)
            ToTextType.DOC -> context.getString(R.string.to_text_not_support_tip_doc, docsTip)
        }
        // The prefix is concatenated directly with no separator, so any spacing or punctuation
        // must be part of the prefix string resource.
        return if (prefixResId != null) context.getString(prefixResId) + tip else tip
    }

    @Deprecated("activity是使用ToTextActivity时，不再检查最小音视频时长")
    const val FAIL_CODE_MIN_MEDIA_DURATION = 1

    @Deprecated("不再通过此回调返回请求失败错误，使用开启UserMsg监听代替")
    const val FAIL_CODE_REQUEST_FAIL = 3

    @Deprecated("不再通过此回调返回请求失败错误，使用开启UserMsg监听代替")
    const val FAIL_CODE_SERVER_EXCEPTION = 4
    const val FAIL_CODE_AUDIO_TOO_LARGE = 5
    const val FAIL_CODE_AUDIO_TOO_LARGE_AFTER_TRANS = 6
    const val FAIL_CODE_OUT_OF_MEMORY = 7
    const val FAIL_CODE_FILE_EXCEPTION = 8
    const val FAIL_CODE_FILE_NOT_SUPPORT = 2

    const val MIN_TO_TEXT_MEDIA_DURATION = 3000
}
