/*
 * Reports whether an image error message exists: true only for a non-null, non-empty string.
 */
package com.norsatia.summarynote.view.activity.model

internal object ImgToTextViewModelShowImageErrClosure : (String?) -> Boolean {
    override fun invoke(err: String?): Boolean = err != null && err.isNotEmpty()
}
