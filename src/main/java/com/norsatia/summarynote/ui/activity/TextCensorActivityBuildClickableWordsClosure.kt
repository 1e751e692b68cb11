/*
 * A clickable span that, when tapped, highlights its word in the activity's edit text by selecting
 * that word's character range.
 */
package com.norsatia.summarynote.ui.activity

import android.view.View

internal class TextCensorActivityBuildClickableWordsClosure internal constructor(
    param: Int,
    start: Int,
    end: Int,
    private val activity: TextCensorActivity,
    private val wordStr: String
) : TextCensorActivity.MyClickableSpan(param, start, end) {
    // Selects the first occurrence of the word in the edit text
    override fun onClick(widget: View) {
        val str: CharSequence = activity.binding!!.ifetText.text.toString()
        val index = str.indexOf(wordStr)
        // A word no longer present in the current text gives -1, so the existing selection is left
        // as it was.
        if (index >= 0) {
            activity.binding!!.ifetText.setSelection(index, index + wordStr.length)
        }
    }
}
