/*
 * A clickable text span that opens the user agreement page through WebActivity when tapped. It
 * draws the link text in the app's primary color.
 */
package com.norsatia.summarynote.helper

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.norsatia.summarynote.R
import com.norsatia.summarynote.ui.activity.WebActivity

class UIHelperGetAgreementTipsUserAgreementClosure internal constructor(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        WebActivity.startForUseAgreement(context)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, R.color.color_primary)
        // Without an underline, only the color marks the span as a link.
        ds.isUnderlineText = false
    }
}
