/*
 * Handles picking a language for extraction: closes the dialog, may save the choice as default,
 * updates whether languages are shown and starts extracting the URI.
 */
package com.norsatia.summarynote.ui.activity

import android.content.DialogInterface
import android.net.Uri

import com.norsatia.summarynote.helper.ToTextType

/**
 * 提取文字任务界面语言选择监听器
 */
internal class ToTextTasksActivityOnLangChosenForExtract(
    private val defLangCbName: String, private val activity: ToTextTasksActivity,
    private val langTypes: Map<String, String>, private val notShowCbName: String,
    private val uri: Uri, private val uriType: ToTextType
) : Function3<DialogInterface, CharSequence, Map<CharSequence, Boolean>, Unit> {
    override fun invoke(
        dialog: DialogInterface, item: CharSequence,
        boxesIsChecked: Map<CharSequence, Boolean>
    ) {
        dialog.dismiss()
        // == true treats a missing checkbox entry as unchecked, so the default changes only when
        // that box is ticked.
        if (boxesIsChecked[defLangCbName] == true) activity.defaultLangType = langTypes[item]
        activity.setShowLangTypes(!boxesIsChecked[notShowCbName]!!)
        activity.extractTextFromUri(uri, langTypes[item], uriType)
    }
}
