/*
 * True when the language type tip text has any characters, whitespace included.
 */
package com.norsatia.summarynote.view.activity.model

internal object ImgToTextViewModelShowLangTypesTipsClosure : (CharSequence) -> Boolean {
    override fun invoke(langTypeTips: CharSequence): Boolean = langTypeTips.isNotEmpty()
}
