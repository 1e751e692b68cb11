/*
 * Classifies a file extension into a conversion type by checking the audio, video and document
 * lists in that order.
 */
package com.norsatia.summarynote.helper

import com.norsatia.summarynote.utils.DocTextExtractor

@Suppress("DEPRECATION")
enum class ToTextType {

    AUDIO, VIDEO, DOC;

    companion object {

        val AUDIO_EXTENSIONS_SUPPORTED = arrayOf("wav", "amr", "m4a", "mp3", "pcm")

        val VIDEO_EXTENSIONS_SUPPORTED = arrayOf("mp4", "avi", "flv", "mkv", "rmvb", "mov", "mp")

        val DOC_EXTENSIONS_SUPPORTED = DocTextExtractor.EXTENSIONS_SUPPORTED

        /**
         * Matching is exact and case-sensitive, so "mp3" gives AUDIO but "MP3" gives null.
         */
        fun fromExtension(extension: String): ToTextType? = when {
            extension in AUDIO_EXTENSIONS_SUPPORTED -> AUDIO
            extension in VIDEO_EXTENSIONS_SUPPORTED -> VIDEO
            extension in DOC_EXTENSIONS_SUPPORTED -> DOC
            else -> null
        }

        /**
         * For example, AUDIO support "mp4" is false.
         */
        infix fun ToTextType.support(extension: String): Boolean {
            return fromExtension(extension) == this
        }

    }

}
