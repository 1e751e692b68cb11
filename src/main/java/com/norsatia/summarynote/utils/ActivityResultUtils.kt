/*
 * Provides a reusable content-picker contract whose input carries a main MIME type and optional
 * extra MIME types.
 */
package com.norsatia.summarynote.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

object ActivityResultUtils {

    open class GetContent : ActivityResultContract<GetContentInput, Uri?>() {
        override fun createIntent(context: Context, input: GetContentInput): Intent {
            // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
            // EXTRA_MIME_TYPES is added only when extras are given.
            return Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(input.mimeType).apply {
                    if (input.extraMimeType != null) {
                        putExtra(Intent.EXTRA_MIME_TYPES, input.extraMimeType)
                    }
                }
        }

        /**
         * Returning null means the picker is always launched, and final stops subclasses from
         * skipping it.
         */
        final override fun getSynchronousResult(
            context: Context, input: GetContentInput
        ): SynchronousResult<Uri?>? = null

        final override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // Any result code other than RESULT_OK, or a missing intent, yields null.
            return intent.takeIf { resultCode == Activity.RESULT_OK }?.data
        }
    }

    data class GetContentInput(var mimeType: String, var extraMimeType: Array<String>? = null) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as GetContentInput

            if (mimeType != other.mimeType) return false
            if (!extraMimeType.contentEquals(other.extraMimeType)) return false

            return true
        }

        override fun hashCode(): Int {
            // contentHashCode keeps this consistent with equals, and a null array contributes 0.
            return mimeType.hashCode() * 31 + extraMimeType.contentHashCode()
        }
    }
}
