/*
 * Parses an HTML string into styled Spanned text in legacy mode, which separates block-level
 * elements with blank lines.
 */
package com.norsatia.summarynote.view.activity.model

import android.text.Spanned

import androidx.core.text.HtmlCompat

internal object ImgToTextViewModelParseHtmlClosure : (String) -> Spanned {

    override fun invoke(p1: String): Spanned {
        return HtmlCompat.fromHtml(p1, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
