/*
 * True only when the text type equals "handWriting" exactly; null gives false.
 */
package com.norsatia.summarynote.view.activity.model

internal object ImgToTextViewModelShowOnlyHandClosure : (String?) -> Boolean {
    override fun invoke(textType: String?): Boolean = textType == "handWriting"
}
