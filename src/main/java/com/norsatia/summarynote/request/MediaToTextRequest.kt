/*
 * Uploads an audio or video file as a multipart request to "/themes/voice-to-text". The
 * constructor maps the FileType to a numeric media type, which getParams sends as "fileType".
 * getByteData supplies the file itself under "file". Callers are expected to check isSupport
 * first. An unsupported type leaves mediaType at 0, reports a VolleyError to errorListener and
 * cancels the request inside the constructor.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.android.volley.VolleyError
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.MediaToTextResponse

class MediaToTextRequest(
    accessToken: String,
    private val dataPart: FileDataPart?,
    fileType: FileType,
    listener: Response.Listener<MediaToTextResponse>?,
    errorListener: Response.ErrorListener?
) : MultipartAccessRequest<MediaToTextResponse>(
    accessToken,
    "/themes/voice-to-text",
    MediaToTextResponse::class.java,
    null,
    listener,
    errorListener
) {

    companion object {

        /**
         * These are the media type codes sent as the "fileType" parameter: 1 for audio and 2 for
         * video.
         */
        const val MEDIA_TYPE_VOICE = 1

        const val MEDIA_TYPE_VIDEO = 2

        const val PARAM_NAME_FILE_TYPE = "fileType"

        private const val PARAM_VOICE = "file"

        /**
         * 600_000 ms is 10 minutes, returned by defaultTimeOut.
         */
        private const val TIME_OUT_FOR_VOICE_TO_TEXT = 600_000

        @JvmField
        val SUPPORT_AUDIO_FILE_TYPE = arrayOf(
            FileType.PCM,
            FileType.WAV,
            FileType.AMR,
            FileType.M4A,
            FileType.MP3
        )

        @JvmField
        val SUPPORT_VIDEO_FILE_TYPE = arrayOf(
            FileType.MP4,
            FileType.AVI,
            FileType.FLV,
            FileType.MKV,
            FileType.RMVB,
            FileType.MPG,
            FileType.MOV
        )

        /**
         * Returns true when the type is in either list, e.g. MP3 or MOV. Any other FileType makes
         * the constructor fail the request.
         */
        fun isSupport(fileType: FileType): Boolean {
            return fileType in SUPPORT_VIDEO_FILE_TYPE || fileType in SUPPORT_AUDIO_FILE_TYPE
        }
    }

    /**
     * Stays 0 only when init rejected the file type.
     */
    private var mediaType: Int = 0

    init {
        if (fileType in SUPPORT_VIDEO_FILE_TYPE) {
            mediaType = MEDIA_TYPE_VIDEO
        } else if (fileType in SUPPORT_AUDIO_FILE_TYPE) {
            mediaType = MEDIA_TYPE_VOICE
        } else {
            errorListener?.onErrorResponse(
                VolleyError("fileType类型错误, 需要调用isSupport()检查是否支持")
            )
            cancel()
        }
    }

    override fun getParams(): MutableMap<String, String> {
        val map = super.getParams()?.toMutableMap() ?: HashMap()
        map[PARAM_NAME_FILE_TYPE] = mediaType.toString().also {
            LogHelper.myInfoLog("$PARAM_NAME_FILE_TYPE=$it")
        }

        return map
    }

    override fun getByteData(): MutableMap<String, FileDataPart> {
        val map = HashMap<String, FileDataPart>()
        // A null dataPart yields an empty map, so the upload carries no file part.
        if (dataPart != null) {
            map[PARAM_VOICE] = dataPart.also {
                LogHelper.myInfoLog("fileName=${it.fileName} mimeType=${it.mimeType}")
            }
        }

        return map
    }

    override fun defaultTimeOut(): Int {
        return TIME_OUT_FOR_VOICE_TO_TEXT
    }
}
