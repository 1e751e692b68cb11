/*
 * Dialog callback that stores the chosen item's mapped language as the default, updates whether
 * languages are shown, then dismisses the dialog.
 */
package com.norsatia.summarynote.ui.activity

import android.content.DialogInterface

internal class ToTextTasksActivityOnDefaultLangChosen(
    private val activity: ToTextTasksActivity, private val map: Map<String, String>,
    private val checkboxName: String
) : Function3<DialogInterface, CharSequence, Map<CharSequence, Boolean>, Unit> {
    override fun invoke(
        dialog: DialogInterface, item: CharSequence,
        boxesIsChecked: Map<CharSequence, Boolean>
    ) {
        activity.defaultLangType = map[item]
        // A checked box means stop showing; !! throws if checkboxName is missing from the map.
        activity.setShowLangTypes(!boxesIsChecked[checkboxName]!!)
        dialog.dismiss()
    }
}
